/*
 * Full detail of one order: amounts, discount plan, member and checker, its products, and any
 * linked return orders of the same type. Helpers turn pay_type into a label and create_time into
 * text, and turn order_type and user_login_type into flags.
 */
package com.zenvelix.product.data.entity;

import unnamed.DateUtils;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.List;


//订单详情
public class OrderDetailEntity implements Serializable {

    public static final int TYPE_NOT_CUSTOMER = 2;     //非会员用户登录
    /**
     * Starts as an empty string, not null, when nothing assigns it.
     */
    public String qr_code_url = ""; //二维码
    public String remark;  //订单备注
    public String order_no;     //订单号
    public long create_time;
    public String actual_amount;  //实付款
    public String discount_amount;  //优惠总金额
    public DiscountEntity discount_info_dto;    // 优惠方案
    public String automatic_discount_amount;// 自动针对商品优惠总金额
    public String manual_discount_amount;// 手动针对订单优惠总金额
    public String member_phone;
    public String member_name;
    public String store_name;
    public String checker_phone;
    public String checker_name;
    public String origin_amount;      //订单总额
    public int pay_type;            //订单支付类型：1线下 2扫码收款 3二维码收款
    public int goods_nums;           //商品总个数
    public String pay_type_des;
    public int order_type;    // 订单类型 1普通订单 2退货的订单
    public int user_login_type;
    public String serial_no;
    public String sub_channel_order_no;
    public List<OrderProductEntity> order_product_info_biz_dtolist;

    public boolean refund;     //是否退换货
    /**
     * Nested instances of this same class, so a detail can carry its own returns.
     */
    public List<OrderDetailEntity> refund_orders;   //退货单

    public String getPayTypeShow() {
        // Same mapping as AddOrderEntity's label, but with pay_type_des in the parentheses. For
        // example, pay_type 3 with an empty pay_type_des gives "二维码收款", and pay_type 1 or any
        // unlisted value gives the offline label.
        if (2 == pay_type) {
            if (TextUtils.isEmpty(pay_type_des)) {
                return "扫码收款";
            } else {
                return "扫码收款(" + pay_type_des + ")";
            }
        } else if (3 == pay_type) {
            if (TextUtils.isEmpty(pay_type_des)) {
                return "二维码收款";
            } else {
                return "二维码收款(" + pay_type_des + ")";
            }
        } else {
            return "线下支付";
        }
    }

    public boolean isReturnOrder() {
        return order_type == OrderType.ORDER_TYPE_SALES_RETURN;
    }

    public String getOrderTimeShow() {
        return DateUtils.format(new Date(create_time), "yyyy.MM.dd HH:mm");
    }

    public boolean isNotCustomer() {
        return TYPE_NOT_CUSTOMER == user_login_type;
    }

}
