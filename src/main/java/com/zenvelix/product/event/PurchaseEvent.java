/*
 * Field-less marker event: subscribers learn only that it was posted.
 */
package com.zenvelix.product.event;

public class PurchaseEvent {

}
