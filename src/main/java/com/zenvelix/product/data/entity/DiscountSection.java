/*
 * Wraps DiscountEntity for a sectioned list: the first constructor builds a header row and the
 * second builds an item row.
 */
package com.zenvelix.product.data.entity;

import com.chad.library.adapter.base.entity.SectionEntity;

public class DiscountSection extends SectionEntity<DiscountEntity> {

    public DiscountSection(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public DiscountSection(DiscountEntity discountEntity) {
        super(discountEntity);
    }
}
