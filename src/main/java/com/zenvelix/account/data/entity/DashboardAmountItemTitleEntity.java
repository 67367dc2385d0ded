package com.zenvelix.account.data.entity;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Month header of the amount list; its sub items are that month's day rows.
 */
public class DashboardAmountItemTitleEntity extends AbstractExpandableItem<DashboardAmountItemContentEntity> implements MultiItemEntity {
    public String month;

    public DashboardAmountItemTitleEntity(String month, boolean expanded) {
        this.month = month;
        // Whether the month starts open, with its day rows shown.
        setExpanded(expanded);
    }

    @Override
    public int getItemType() {
        // Header type 0, kept distinct from the day rows' 1.
        return 0;
    }
}
