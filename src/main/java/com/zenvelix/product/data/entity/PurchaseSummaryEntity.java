package com.zenvelix.product.data.entity;

import java.util.List;

/**
 * 进货出库
 */

public class PurchaseSummaryEntity {


    /**
     * order_goods_no : OSI2020061913229032
     * create_time_str : 2020-06-19
     * purchase_time_str : 2020-06-22 10:18
     * receive_time_str : 2020-06-19 11:46
     * receive_bill_no : WH011523233345
     * entry_bill_no : WH011523233345
     * receive_num : 9
     * receive_type_num : 9
     * total_sell_price : 360795.46
     * product_infos : [{"product_id":331777422092281856,"product_name":" 香草族气泡ICEJ2-2柠檬红柚","barcode":"6935293802518","unit_name":"箱","sell_price":"89.70","receive_num":"555","deliver_num":"666"}]
     */

    public int id;
    public String order_goods_no; //采购单号：年月日+随机4位 (OSI2020061013227189)
    public String create_time_str; //创建时间
    public String purchase_time_str;//采购发货时间
    public String receive_time_str; //收货时间
    public String receive_bill_no; //收货单号：其中 前四位是发货仓库代码(WH01), 后8位是MMDDHHMM【收货时间】 + 随机2位(WH071314210801)
    public String entry_bill_no; //入库单号:其中 前四位是收货仓库代码(WH01), 后8位是MMDDHHMM【入库时间】 + 随机2位(WH121314210802)
    public String consignee;//收货人
    public String receive_num;//累计收货箱数；
    public int receive_type_num;//累计收货种类数；
    public String total_sell_price;//收货总额(1500.00元)
    public List<ProductInfosBean> product_infos;

    public static class ProductInfosBean {
        /**
         * product_id : 331777422092281856
         * product_name :  香草族气泡ICEJ2-2柠檬红柚
         * barcode : 6935293802518
         * unit_name : 箱
         * sell_price : 89.70
         * receive_num : 555
         * deliver_num : 666
         */

        public int product_id;
        public String product_name;
        public String barcode;
        public String image_url;
        public String unit_name;
        public String sell_price;
        public String receive_num;
        public String deliver_num;
    }
}
