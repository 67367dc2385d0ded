/*
 * Public-field holder for one stock search result; price is kept as a string, while product_id and
 * stock are nullable Integers.
 */
package com.zenvelix.product.data.entity;

public class StockSearchEntity {

    /**
     * "description": "",
     * "image": "",
     * "price": "",
     * "product_id": 222,
     * "product_name": "",
     * "stock": 1
     */

    public String description;
    public String image;
    public String price;
    public Integer product_id;
    public String product_name;
    public Integer stock;
}
