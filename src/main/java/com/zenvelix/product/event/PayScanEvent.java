/*
 * Carries a single result string, stored as given, with no parsing.
 */
package com.zenvelix.product.event;

public class PayScanEvent {
    public String result;

    public PayScanEvent(String result) {
        this.result = result;
    }
}
