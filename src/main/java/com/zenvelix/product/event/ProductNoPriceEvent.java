/*
 * Carries a ProductEntity reference in a public field for subscribers to inspect.
 */
package com.zenvelix.product.event;

import com.zenvelix.product.data.entity.ProductEntity;

public class ProductNoPriceEvent {

    public ProductEntity entity;

    public ProductNoPriceEvent(ProductEntity entity) {
        this.entity = entity;
    }
}
