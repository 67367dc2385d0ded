package com.zenvelix.account.data.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * One row of the amount dashboard: time is the hour (today) or the day of month, with its month.
 * The dividers are list state set while grouping rows by month.
 */
public class DashboardAmountItemContentEntity implements MultiItemEntity, Serializable {
    public int month;
    public int time;
    public String sales_amount;
    public int sales_order_num;
    public int refund_order_num;
    public boolean showUpDivider = true;
    public boolean showDownDivider = true;

    @Override
    public int getItemType() {
        // Type 1 marks a day row; the month header returns 0, and the adapter tells the two apart
        // by these values.
        return 1;
    }
}
