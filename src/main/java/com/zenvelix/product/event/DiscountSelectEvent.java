/*
 * Bundles a DiscountEntity with a list of RequestProduct, storing both references as given, so the
 * sender and any holder of the event share the same list object.
 */
package com.zenvelix.product.event;

import com.zenvelix.product.data.entity.DiscountEntity;
import com.zenvelix.product.data.entity.RequestProduct;

import java.util.List;

public class DiscountSelectEvent {

    public DiscountEntity discountEntity;
    public List<RequestProduct> requestProducts;

    public DiscountSelectEvent(DiscountEntity discountEntity, List<RequestProduct> requestProducts) {
        this.discountEntity = discountEntity;
        this.requestProducts = requestProducts;
    }
}
