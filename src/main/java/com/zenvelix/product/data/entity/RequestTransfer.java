/*
 * One product line in a transfer request. The constructor's argument order (id, name, quantity,
 * unit, image) differs from the field order, so callers must pass transferNum third and imageUrl
 * last.
 */
package com.zenvelix.product.data.entity;

public class RequestTransfer {

    /**
     * transfer_qty : 100
     * unit : 箱
     * product_id : 290494596290977792
     * product_name : 六神花露水1瓶装
     */

    public String transfer_qty;
    public String unit;
    public String image_url;
    public String product_id;
    public String product_name;

    public RequestTransfer(String product_id, String productName, String transferNum, String unit_name, String imageUrl) {
        this.product_id = product_id;
        this.product_name = productName;
        this.transfer_qty = transferNum;
        this.unit = unit_name;
        this.image_url = imageUrl;
    }
}
