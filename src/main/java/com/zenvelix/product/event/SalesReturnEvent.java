package com.zenvelix.product.event;

/**
 * 销售单退货
 */
public class SalesReturnEvent {

}
