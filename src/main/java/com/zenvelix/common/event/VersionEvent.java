package com.zenvelix.common.event;

/**
 * 弹出更新事件
 *
 */


public class VersionEvent {}
