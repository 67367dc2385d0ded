/*
 * Carries one order number string for subscribers to act on.
 */
package com.zenvelix.product.event;

public class PrintEvent {

    public String orderNo;

    public PrintEvent(String orderNo) {
        this.orderNo = orderNo;
    }
}
