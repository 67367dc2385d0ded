package com.zenvelix.account.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A store's sales amounts for the dashboard, handed around in DashboardEvent: the totals of the
 * range and one row per hour (today) or per day (other ranges), oldest first.
 */
public class DashboardAmountEntity implements Serializable {
    public String start_date;
    public String end_date;
    /**
     * The amount stays the server's string; AmountFragment formats it with MoneyFormatter only
     * when showing it.
     */
    public String sales_amount;
    public int sales_order_num;
    public int refund_order_num;
    public List<DashboardAmountItemContentEntity> inner_details;
}
