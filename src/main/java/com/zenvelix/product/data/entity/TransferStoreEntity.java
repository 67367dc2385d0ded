package com.zenvelix.product.data.entity;

/**
 * check is not among the documented keys, so it defaults to false unless set elsewhere.
 */
public class TransferStoreEntity {

    /**
     * id: 2
     *
     * store_no: AAAAAA
     *
     * store_name: 北京直营仓库 A
     *
     * store_code: 22
     *
     * province_code: 110000
     *
     * city_code:	110000
     *
     * area_code: 110101
     *
     * address:
     */

    public int id;
    public String store_no;
    public String store_name;
    public String store_code;
    public String province_code;
    public String city_code;
    public String area_code;
    public String address;
    public boolean check;
}
