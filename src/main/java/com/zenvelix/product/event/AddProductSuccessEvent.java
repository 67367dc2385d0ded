/*
 * Carries the ProductEntity that was just added to subscribers through a public mutable field.
 */
package com.zenvelix.product.event;

import com.zenvelix.product.data.entity.ProductEntity;

public class AddProductSuccessEvent {


    public ProductEntity productEntity;

    public AddProductSuccessEvent(ProductEntity productEntity) {
        this.productEntity = productEntity;
    }
}
