/*
 * Carries a map of RequestProduct values keyed by String, keeping the exact map reference the
 * caller passed in.
 */
package com.zenvelix.product.event;

import com.zenvelix.product.data.entity.RequestProduct;

import java.util.HashMap;

public class DiscountFreeProductEvent {
    public HashMap<String, RequestProduct> mMapProduct;

    public DiscountFreeProductEvent(HashMap<String, RequestProduct> mapProduct) {
        mMapProduct = mapProduct;
    }
}
