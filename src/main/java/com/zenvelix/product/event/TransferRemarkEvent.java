/*
 * Carries a single remark string, stored without trimming or null checks.
 */
package com.zenvelix.product.event;

public class TransferRemarkEvent {

    public String remark;

    public TransferRemarkEvent(String remark) {
        this.remark = remark;
    }
}
