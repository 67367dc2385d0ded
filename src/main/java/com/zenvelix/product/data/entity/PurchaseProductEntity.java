package com.zenvelix.product.data.entity;

//商品
public class PurchaseProductEntity {

    public String product_name;
    /**
     * All counts are strings as received; parse them before doing arithmetic.
     */
    public String product_num; //商品个数
    public String receive_num; //收货 盒数
    public String receive_single_num; //收货 个数
    public String deliver_num; //采购 盒数
    public String barcode; //条形码
    public String image_url; //活动图片
    public String unit_name; //张 箱 袋 根
    public String sell_price;//销售批发价，若无则为销售建议定价

}
