/*
 * Carries one content string, stored as given without trimming or parsing.
 */
package com.zenvelix.product.event;

public class ScanSuccessEvent {


    public String content;

    public ScanSuccessEvent(String content) {
        this.content = content;
    }
}
