/*
 * Public-field holder for one split record; the field names match the snake_case keys of the
 * sample, the main product id and price are strings, and the counts are ints.
 */
package com.zenvelix.product.data.entity;

public class SplitNumEntity {

    /**
     *   "split_num": 1,
     *         "main_product_id": "0210024825efdf67402c89554000523",
     *         "son_product_id": 4444,
     *         "main_product_stock": 0,
     *         "son_product_stock": 1000,
     *         "single_price": "3500.00"
     */

    public int split_num;
    public String main_product_id;
    public int son_product_id;
    public int main_product_stock;
    public int son_product_stock;
    public String single_price;
}
