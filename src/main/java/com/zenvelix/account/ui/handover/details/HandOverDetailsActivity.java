/*
 * Read-only screen for one handover record. HandOverDetailsPresenter loads the record and passes
 * it to showDetails. showDetails fills six text fields from the entity through formatted string
 * resources. Nothing on the screen changes after that call.
 */
package com.zenvelix.account.ui.handover.details;

import android.widget.TextView;

import butterknife.BindView;

import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.account.data.entity.HandOverEntity;
import com.zenvelix.common.base.BusinessMvpActivity;

import java.util.Date;

import unnamed.DateUtils;

/**
 * Shows one shift handover record: number, staff member, store, period, orders and sales.
 */
public class HandOverDetailsActivity extends BusinessMvpActivity<HandOverDetailsPresenter> implements HandOverDetailsContract.View {

    @BindView(R2.id.tv_number)
    TextView mTvNumber;
    @BindView(R2.id.tv_account)
    TextView mTvAccount;
    @BindView(R2.id.tv_store_name)
    TextView mTvStoreName;
    @BindView(R2.id.tv_shift_period)
    TextView mTvShiftPeriod;
    @BindView(R2.id.tv_order_count)
    TextView mTvOrderCount;
    @BindView(R2.id.tv_sales_amount)
    TextView mTvSalesAmount;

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
        mTvNumber.setText(getString(R.string.account_hand_over_number, entity.shift_operation_no));
        // cashier_name is shown with the same staff label that the handover screen uses.
        mTvAccount.setText(getString(R.string.account_hand_over_staff, entity.cashier_name));
        mTvStoreName.setText(getString(R.string.account_hand_over_store, entity.store_name));
        // Start and end are epoch milliseconds, shown in the same yyyy.MM.dd HH:mm pattern as the
        // handover screen.
        mTvShiftPeriod.setText(getString(R.string.account_hand_over_period,
                DateUtils.format(new Date(entity.shift_start_time), "yyyy.MM.dd HH:mm"), DateUtils.format(new Date(entity.shift_end_time), "yyyy.MM.dd HH:mm")));
        mTvOrderCount.setText(getString(R.string.account_hand_over_orders, entity.order_count));
        // sales_amount goes straight into the string resource and does not pass through
        // MoneyFormatter as the dashboard amounts do.
        mTvSalesAmount.setText(getString(R.string.account_hand_over_sales, entity.sales_amount));
    }
}
