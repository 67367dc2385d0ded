package com.zenvelix.product.data.entity;

public class DamagedHistoryProductEntity {

    /**
     * nums : 数量
     * product_code : 条码
     * product_name : 商品名称
     * product_id : 商品id
     */

    public Integer nums;
    /**
     * Nums and product_id are boxed, so a missing field stays null, and unboxing that null throws.
     */
    public String product_code;
    public String product_name;
    public Integer product_id;
}
