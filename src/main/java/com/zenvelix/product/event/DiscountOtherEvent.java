/*
 * Carries a changed flag plus three price-related values kept as strings, so any numeric parsing
 * is left to the subscriber.
 */
package com.zenvelix.product.event;

public class DiscountOtherEvent {
    public boolean isChange;
    public String price;
    public String currentPrice;
    public String currentRate;

    public DiscountOtherEvent(boolean changed, String price, String currentPrice,
                              String currentRate) {
        isChange = changed;
        this.price = price;
        this.currentPrice = currentPrice;
        this.currentRate = currentRate;
    }
}
