/*
 * Carries a sync type code, a ProductEntity and two int counts, heNum and keNum, all stored
 * unchanged. Type constants cover the values one to four and six. No constant is defined for five,
 * and the constructor accepts any int.
 */
package com.zenvelix.product.event;

import com.zenvelix.product.data.entity.ProductEntity;

public class ProductSyncEvent {

    /**
     * 1、采购完成 2、调拨完成 3、盘点完成 4、破损完成
     */
    public static final int TYPE_PURCHASE = 1;
    public static final int TYPE_TRANSFER = 2;
    public static final int TYPE_CHECK = 3;
    public static final int TYPE_DAMAGED = 4;

    public static final int TYPE_FREE_PRODUCT = 6;

    public int type;
    public ProductEntity productEntity;
    public int heNum;
    public int keNum;

    public ProductSyncEvent(int type, ProductEntity productEntity, int heNum, int keNum) {
        this.type = type;
        this.productEntity = productEntity;
        this.heNum = heNum;
        this.keNum = keNum;
    }
}
