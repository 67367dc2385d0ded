/*
 * Carries an int type code, and also declares two String code constants alongside it.
 */
package com.zenvelix.product.event;

public class ProductNoExistEvent {

    public static final String BASE_NO_EXIST = "1010";
    public static final String RELATION_NOT_EXIST = "1011";

    public int type;

    public ProductNoExistEvent(int type) {
        this.type = type;
    }
}
