package com.zenvelix.product.data.entity;

public interface OrderType {
    //订单状态 0:待支付 1:已支付 2:已取消 10:支付中
    int ORDER_STATE_PAY = 0;
    int ORDER_STATE_PAYED = 1;
    int ORDER_STATE_CANCEL = 2;
    int ORDER_STATE_PAYING = 10;

    //订单类型 1普通订单 2退货订单
    int ORDER_TYPE_NORMAL = 1;
    int ORDER_TYPE_SALES_RETURN = 2;

    //支付类型
    int PAY_TYPE_OFFLINE = 1;
    int PAY_TYPE_SCAN = 2;  //扫码收款
    int PAY_TYPE_QR = 3;  //二维码收款

    //支付状态  1支付中  2支付成功，3支付异常 8支付结果未知
    int PAY_STATE_PAYING = 1;
    int PAY_STATE_PAYED = 2;    //支付成功
    int PAY_STATE_ERROR = 3;    //支付异常
    /**
     * Means the payment result is unknown, as distinct from 3 for a payment error.
     */
    int PAY_STATE_EXCEPTION = 8;
}
