/*
 * One product line of an order, with quantities, prices, amounts and return figures kept as server
 * strings.
 */
package com.zenvelix.product.data.entity;

import android.text.TextUtils;

import java.io.Serializable;

//订单商品
public class OrderProductEntity implements Serializable {

    public String product_id;
    public String product_code;
    public String product_name;
    public int quantity;       //商品数量
    public String product_pic;
    public int single_quantity; //个数
    public String origin_price; //原价
    public String discount_price; //折扣金额
    public String origin_amount; //原总价
    public String refund_quantity;  //退货数量
    public String remaining_quantity;  //剩余可退货数量
    public String actual_amount;                //商品实收总金额
    public String actual_price;                 //商品实收单价
    public String remaining_amount;    //已退款金额

    public boolean isDiscount() {
        // Compares prices as text, so "10.0" and "10.00" count as different; a null or empty
        // actual_price means no discount.
        return !TextUtils.isEmpty(actual_price) && !actual_price.equals(origin_price);
    }

}
