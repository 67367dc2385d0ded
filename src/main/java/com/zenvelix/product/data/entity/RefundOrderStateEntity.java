package com.zenvelix.product.data.entity;

import java.io.Serializable;

/**
 * State of a submitted refund, as polled through RefundStateRequest (GET order/order/refund/state)
 * after a sales return that did not complete at once.
 */
public class RefundOrderStateEntity implements Serializable {

    /**
     * Values of state: still refunding, refunded, refund failed (err_msg says why).
     */
    public static final int STATE_REFUNDING = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_FAIL = 2;

    /**
     * order_no : WYYD20190528142326811079
     * state : 1
     * err_code : PAY_REFUND_ERROR
     * err_msg : 退款失败,退款订单为交易未支付
     */
    public String order_no;     //退货单号
    public int state;           //退款状态 0退款中 1退款成功 2退款失败
    /**
     * A failure code such as the sample's PAY_REFUND_ERROR, next to the readable reason in
     * err_msg.
     */
    public String err_code;
    public String err_msg;      //失败原因

    public String getOrder_no() {
        return order_no;
    }

    /**
     * A missing state reads as 0, so it is treated as still refunding and polled again.
     */
    public int getState() {
        return state;
    }

    public String getErr_code() {
        return err_code;
    }

    public String getErr_msg() {
        return err_msg;
    }
}
