/*
 * One product picked for a return, with its prices, remaining returnable count, and local box and
 * item selections. getPriceShow turns the selection into the refund amount shown.
 */
package com.zenvelix.product.data.entity;

import java.math.BigDecimal;

//商品
public class SalesReturnProductEntity {

    public String id;                           //商品Id
    public String product_code;                 //条码
    public String product_pic;                  //图片


    public String product_name;                 //商品名称
    public String origin_price;                 //商品原始单价
    public String single_price;                 //个价格
    public String actual_price;                 //商品实收单价
    public String discount_price;               //优惠单价
    public int single_quantity;                 //个数
    public int remaining_quantity;      //商品可退数量
    public String remaining_amount;     //已退商品金额


    public String origin_amount;                //商品原类总额
    public String discount_amount;              //箱子优惠总额
    public String actual_amount;                //商品实收总金额

    public int selectHeNum; //盒选中数量
    public int selectKeNum; //个选中数量

    public boolean isHeSelect() {
        return selectHeNum > 0;
    }

    public boolean isKeSelect() {
        return selectKeNum > 0;
    }

    //1、如果一箱都有 则等于已退货金额 ；       否则 每次输入盒数与个数 进行计算
    public String getPriceShow() {
        // When the box selection equals remaining_quantity, the stored remaining_amount is shown
        // and selectKeNum is ignored; this also holds when both are 0.
        if (selectHeNum == remaining_quantity) { //一箱都有 则等于已退货金额
            return remaining_amount;
        } else if (isHeSelect()) {   //否则 每次输入盒数与个数 进行计算
            // Multiplies the box price by the boxes and the single price by the items, each held
            // to two decimals, then adds them. For example, actual_price "3.5" with 2 boxes and
            // single_price "0.8" with 1 item gives 7.00 + 0.80 = "7.80". A null or unparsable
            // price returns "0". Any selection with no boxes also returns "0", unless
            // remaining_quantity is 0 too.
            try {
                BigDecimal currentPrice =
                        BigDecimal.valueOf(Double.valueOf(actual_price)).setScale(2)
                                .multiply(BigDecimal.valueOf(selectHeNum).setScale(2)).setScale(2);
                BigDecimal currentSinglePrice =
                        BigDecimal.valueOf(Double.valueOf(single_price)).setScale(2)
                                .multiply(BigDecimal.valueOf(selectKeNum).setScale(2)).setScale(2);
                return currentPrice.add(currentSinglePrice).toString();
            } catch (Exception e) {
                return "0";
            }
        } else {
            return "0";
        }
    }

}
