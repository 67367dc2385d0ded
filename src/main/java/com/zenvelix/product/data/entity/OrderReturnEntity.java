/*
 * Result of a return request: order number, error code and message, state and refund number.
 * STATE_* give the state codes 0 waiting, 1 success and 2 cancelled.
 */
package com.zenvelix.product.data.entity;

import java.io.Serializable;

//退货后的订单
public class OrderReturnEntity implements Serializable {

    public static final int STATE_WAIT = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_CANCEL = 2;

    /**
     * order_no : WYYD20190528142326811079
     * err_code : PAY_REFUND_ERROR
     * err_msg : 退款失败,退款订单为交易未支付
     * state : 0
     * pay_order_refund_no :
     */
    public String order_no;
    public String err_code;
    public String err_msg;
    public Integer state;
    public String pay_order_refund_no;

}
