/*
 * Empty marker event: its type alone is the message, sent through EventManager's close methods.
 */
package com.zenvelix.product.event;

public class DiscountPageCloseEvent {}
