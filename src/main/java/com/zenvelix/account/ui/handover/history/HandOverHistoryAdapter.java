/*
 * Renders each hand-over entry as one row showing its operation number, cashier name, and shift
 * start and end times. convert delegates to bindItemViews, which a subclass can override.
 */
package com.zenvelix.account.ui.handover.history;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.HandOverEntity;

import java.util.Date;
import java.util.List;

import unnamed.DateUtils;

public class HandOverHistoryAdapter extends BaseQuickAdapter<HandOverEntity, BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder helper, HandOverEntity item) {
        bindItemViews(helper, item);
    }

    public HandOverHistoryAdapter(List<HandOverEntity> data) {
        super(R.layout.account_item_hand_over_history, data);
    }

    protected void bindItemViews(BaseViewHolder helper, HandOverEntity item) {
        helper.setText(R.id.tv_number, item.shift_operation_no);
        helper.setText(R.id.tv_account, item.cashier_name);
        // The shift times are read as epoch milliseconds by the Date constructor and are shown to
        // the minute in year.month.day hour:minute form.
        helper.setText(R.id.tv_period_start, DateUtils.format(new Date(item.shift_start_time), "yyyy.MM.dd HH:mm"));
        helper.setText(R.id.tv_period_end, DateUtils.format(new Date(item.shift_end_time), "yyyy.MM.dd HH:mm"));
    }
}
