package com.zenvelix.product.data.entity;

import java.io.Serializable;

/**
 * A pay way the server offers for an order (code 1 cash, 2 the customer's pay code scanned, 3 a
 * collection QR code shown to the customer); check marks the one chosen on the pay screen.
 */
public class PayTypeEntity implements Serializable {
    /**
     * Serializable, so pay ways can travel in an Intent or Bundle extra.
     */
    public int code;
    public String name;
    /**
     * Public like the others, so it can be set directly as well as through setCheck.
     */
    public boolean check;

    public int getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
