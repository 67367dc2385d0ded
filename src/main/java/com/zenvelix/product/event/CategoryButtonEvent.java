/*
 * Payload-free signal: subscribers react only to its arrival, not to any data.
 */
package com.zenvelix.product.event;

public class CategoryButtonEvent {
}
