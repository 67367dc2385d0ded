/*
 * One row of a member's order list, with order number, time, amount, item count and state.
 * isReturnOrder checks order_type against OrderType's return value 2, and isNotCustomer checks
 * user_login_type against 2. getOrderTimeShow formats order_time as yyyy.MM.dd HH:mm.
 */
package com.zenvelix.product.data.entity;

import java.util.Date;

import unnamed.DateUtils;

//会员订单列表
public class OrderEntity {

    /**
     * Codes for state: 0 paying, 1 paid, 2 cancelled, matching the state field comment.
     */
    public static final int TYPE_PAY_DONE = 1;
    public static final int TYPE_PAY_DOING = 0;
    public static final int TYPE_PAY_CANCEL = 2;

    public static final int TYPE_NOT_CUSTOMER = 2;     //非会员用户登录

    public String account_tag;  //订单标签 【退货】
    public String account_phone; // 会员手机号
    public String order_no;     //订单号
    public long order_time;     //订单时间
    public int order_type;     // 订单类型 1普通订单 2退货的订单
    public String actual_amount;     //实付金额
    public int product_total;   //订单货品数量
    public int state;           //订单状态 0 支付中 1已支付 2已取消
    public int user_login_type;

    public boolean isReturnOrder() {
        return order_type == OrderType.ORDER_TYPE_SALES_RETURN;
    }

    public String getOrderTimeShow() {
        return DateUtils.format(new Date(order_time), "yyyy.MM.dd HH:mm");
    }

    public boolean isNotCustomer() {
        return TYPE_NOT_CUSTOMER == user_login_type;
    }

}
