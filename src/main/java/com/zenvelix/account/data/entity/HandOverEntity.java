package com.zenvelix.account.data.entity;

import java.io.Serializable;

/**
 * A recorded shift handover: who handed over which store's shift, its period (epoch ms) and takings.
 */
public class HandOverEntity implements Serializable {
    public String shift_operation_no;
    public String store_id;
    public String store_name;
    public String cashier_id;
    public String cashier_name;
    /**
     * Both period ends are epoch ms; sales_amount stays the server's string.
     */
    public long shift_start_time;
    public long shift_end_time;
    public int order_count;
    public String sales_amount;
}
