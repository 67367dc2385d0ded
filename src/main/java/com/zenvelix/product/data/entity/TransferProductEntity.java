/*
 * Public-field holder for one transferred product line; every field is a String, including the
 * quantity and the price.
 */
package com.zenvelix.product.data.entity;

public class TransferProductEntity {

    /**
     * transfer_qty
     * product_name
     * unit
     * sell_price
     * image_url
     */

    public String transfer_qty;
    public String product_name;
    public String unit;
    public String sell_price;
    public String image_url;
}
