/*
 * Holds the server's reply after an order is added: amounts, order and payment numbers, payment
 * type, order and payment states, and QR and jump addresses. Callers read the public fields
 * directly. The two helpers turn pay_type into a display label and flower into a yes/no flag.
 */
package com.zenvelix.product.data.entity;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 添加订单返回
 */
public class AddOrderEntity implements Serializable {

    /**
     * Values compared against flower; only FLOWER_STATUS_YES makes isSendFlower return true, so
     * any other number counts as no.
     */
    public static final int FLOWER_STATUS_YES = 1;
    public static final int FLOWER_STATUS_NO = 0;
    /**
     * pay_error_msg : 微信余额不足
     * qr_code_url : string
     */
    public String account_code;         //账号:平台方会员账号
    public String actual_amount;        //订单实付金额
    public int flower;                  //是否送花
    public String order_no;             //订单编号
    public String pay_order_no;         //支付订单号
    public int pay_type;                //支付方式  1线下  2扫码收款  3二维码收款
    public String store_name;           //门店名称
    public String qr_code_url;           //二维码地址
    public String local_pay_seq_no;     //本地生成的订单流水号
    public int order_state;             //订单状态 0:待支付, 1:已支付, 2:取消支付
    public int pay_state;               //支付状态 1:支付中 2:已支付 3:支付异常
    public String pay_error_msg;        //支付失败原因提示语,直接提示给人看的
    public String sub_channel;          //子渠道名称
    public String jump_url;

    /**
     * Chooses the label by pay_type. Values 2 and 3 each get their own label, with sub_channel
     * appended in parentheses when it is non-empty; for example, pay_type 2 with sub_channel "A"
     * gives "扫码收款(A)". Every other value, including 0 from an unset field, falls to the offline
     * label.
     */
    public String getPayTypeShow() {
        if (2 == pay_type) {
            if (TextUtils.isEmpty(sub_channel)) {
                return "扫码收款";
            } else {
                return "扫码收款(" + sub_channel + ")";
            }
        } else if (3 == pay_type) {
            if (TextUtils.isEmpty(sub_channel)) {
                return "二维码收款";
            } else {
                return "二维码收款(" + sub_channel + ")";
            }
        } else {
            return "线下支付";
        }
    }

    public boolean isSendFlower() {
        return FLOWER_STATUS_YES == flower;
    }

    @Override
    public String toString() {
        return "AddOrderEntity{" +
                "account_code='" + account_code + '\'' +
                ", actual_amount='" + actual_amount + '\'' +
                ", flower=" + flower +
                ", order_no='" + order_no + '\'' +
                ", pay_order_no='" + pay_order_no + '\'' +
                ", pay_type=" + pay_type +
                ", store_name='" + store_name + '\'' +
                ", qr_code_url='" + qr_code_url + '\'' +
                ", local_pay_seq_no='" + local_pay_seq_no + '\'' +
                ", order_state=" + order_state +
                ", pay_state=" + pay_state +
                ", pay_error_msg='" + pay_error_msg + '\'' +
                ", sub_channel='" + sub_channel + '\'' +
                ", jump_url='" + jump_url + '\'' +
                '}';
    }
}
