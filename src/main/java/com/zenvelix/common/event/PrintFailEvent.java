package com.zenvelix.common.event;

/**
 * 打印失败
 *
 */


public class PrintFailEvent {}
