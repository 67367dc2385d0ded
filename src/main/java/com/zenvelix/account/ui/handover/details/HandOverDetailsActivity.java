package com.zenvelix.account.ui.handover.details;

import android.widget.TextView;

import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.HandOverEntity;
import com.zenvelix.common.base.BusinessMvpActivity;

import java.util.Date;

import unnamed.DateUtils;

/**
 * Shows one shift handover record: number, staff member, store, period, orders and sales.
 */
public class HandOverDetailsActivity extends BusinessMvpActivity<HandOverDetailsPresenter> implements HandOverDetailsContract.View {

    @Override
    public int getContentViewId() {
        return R.layout.account_activity_hand_over_details;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void showDetails(HandOverEntity entity) {
        ((TextView) findViewById(R.id.tv_number)).setText(getString(R.string.account_hand_over_number, entity.shift_operation_no));
        ((TextView) findViewById(R.id.tv_account)).setText(getString(R.string.account_hand_over_staff, entity.cashier_name));
        ((TextView) findViewById(R.id.tv_store_name)).setText(getString(R.string.account_hand_over_store, entity.store_name));
        ((TextView) findViewById(R.id.tv_shift_period)).setText(getString(R.string.account_hand_over_period,
                DateUtils.format(new Date(entity.shift_start_time), "yyyy.MM.dd HH:mm"), DateUtils.format(new Date(entity.shift_end_time), "yyyy.MM.dd HH:mm")));
        ((TextView) findViewById(R.id.tv_order_count)).setText(getString(R.string.account_hand_over_orders, entity.order_count));
        ((TextView) findViewById(R.id.tv_sales_amount)).setText(getString(R.string.account_hand_over_sales, entity.sales_amount));
    }
}
