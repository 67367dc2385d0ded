package com.zenvelix.product.data.entity;

import java.util.List;

//仓配详情
public class PurchaseDetailEntity {

    public String id;
    /**
     * Each purchase number field keeps its format in its comment, e.g. OSI2020061013227189.
     */
    public String order_goods_no; //采购单号：年月日+随机4位 (OSI2020061013227189)
    public String create_time_str; //创建时间
    public String purchase_time_str;//采购发货时间
    public String receive_time_str; //收货时间
    public String receive_bill_no; //收货单号：其中 前四位是发货仓库代码(WH01), 后8位是MMDDHHMM【收货时间】 + 随机2位(WH071314210801)
    public String entry_bill_no; //入库单号:其中 前四位是收货仓库代码(WH01), 后8位是MMDDHHMM【入库时间】 + 随机2位(WH121314210802)
    public String consignee;//收货人
    public int receive_num;//累计收货箱数；
    public int receive_type_num;//累计收货种类数；
    public String total_sell_price;//收货总额(1500.00元)
    public List<PurchaseProductEntity> product_infos;

}
