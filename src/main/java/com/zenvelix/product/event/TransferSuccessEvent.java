package com.zenvelix.product.event;

/**
 * 调拨完成
 */
public class TransferSuccessEvent {

}
