/*
 * Carries a product id string and two int stock values. Nothing checks their range, so zero or
 * negative counts pass through.
 */
package com.zenvelix.product.event;

public class StockNumEvent {

    public String product_id;// 商品Id
    public int stock;        // 更新后的库存
    public int single_stock; // 单品库存

    public StockNumEvent(String product_id, int stock, int single_stock) {
        this.product_id = product_id;

        this.stock = stock;
        this.single_stock = single_stock;
    }
}
