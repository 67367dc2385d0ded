/*
 * Carries an int id and a String name, both stored exactly as given.
 */
package com.zenvelix.product.event;

public class TransferStoreEvent {

    public int id;
    public String name;

    public TransferStoreEvent(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
