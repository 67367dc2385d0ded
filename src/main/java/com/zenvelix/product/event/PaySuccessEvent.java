/*
 * Field-less marker event: its type alone carries the message.
 */
package com.zenvelix.product.event;

public class PaySuccessEvent {

}
