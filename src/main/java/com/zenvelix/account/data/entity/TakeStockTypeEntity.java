package com.zenvelix.account.data.entity;

import java.io.Serializable;

/**
 * The store's stock-take mode: type 1 open (the counted stock shows), type 2 blind ("dark", it
 * doesn't).
 */
public class TakeStockTypeEntity implements Serializable {
    public String type;

    public boolean isDark() {
        // The check is on a string, so null or any value but "2" is not dark.
        return "2".equals(type);
    }
}
