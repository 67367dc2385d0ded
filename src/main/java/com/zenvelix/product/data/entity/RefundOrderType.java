package com.zenvelix.product.data.entity;

public interface RefundOrderType {
    //退货订单状态 0退货中 1已退货 2退货取消
    int ORDER_REFUNDING = 0;
    int ORDER_REFUNDED = 1;
    int ORDER_REFUND_CANCEL = 2;
}
