/*
 * Holds int constants 1 to 6 that name voice broadcast types.
 */
package com.zenvelix.common.data.entity;

/**
 * Describe：语音播报类型
 */

public class VoiceBroadCastType {
    /**登入*/
    public static final int TYPE_ACCOUNT_LOGIN = 1;
    /**客户验证*/
    public static final int TYPE_CUSTOMER_AUTHENTICATION = 2;
    /**订单支付*/
    public static final int TYPE_ORDER_PAY = 3;
    /**时间*/
    public static final int TYPE_TIME = 4;
    /**账号交班*/
    public static final int TYPE_ACCOUNT_HANDOVER = 5;
    /**账号注销*/
    public static final int TYPE_ACCOUNT_LOGOUT = 6;
    /**
     * The private constructor blocks instantiation, leaving the class as a holder of static
     * constants.
     */
    private VoiceBroadCastType() {
    }
}
