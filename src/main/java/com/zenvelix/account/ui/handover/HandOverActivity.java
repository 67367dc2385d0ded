package com.zenvelix.account.ui.handover;

import android.widget.TextView;

import com.zenvelix.account.R;
import com.zenvelix.common.base.BusinessMvpActivity;

import java.util.Date;

import unnamed.DateUtils;
import unnamed.RouteNavigator;

/**
 * Shift handover and store log-out: shows the staff member, the store and the shift, and hands over.
 */
public class HandOverActivity extends BusinessMvpActivity<HandOverPresenter> implements HandOverContract.View {
    private TextView mTvStaffName;
    private TextView mTvStoreName;
    private TextView mTvShiftPeriod;
    private TextView mTvShiftDuration;

    @Override
    public int getContentViewId() {
        return R.layout.account_activity_hand_over;
    }

    @Override
    public void initView() {
        mTvStaffName = findViewById(R.id.tv_staff_name);
        mTvStoreName = findViewById(R.id.tv_store_name);
        mTvShiftPeriod = findViewById(R.id.tv_shift_period);
        mTvShiftDuration = findViewById(R.id.tv_shift_duration);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_hand_over).setOnClickListener(v -> mPresenter.handOver());
    }

    @Override
    public void showSummary(String staffName, String storeName, long shiftStart, long shiftEnd) {
        mTvStaffName.setText(getString(R.string.account_hand_over_staff, staffName));
        mTvStoreName.setText(getString(R.string.account_hand_over_store, storeName));
        mTvShiftPeriod.setText(getString(R.string.account_hand_over_period,
                DateUtils.format(new Date(shiftStart), "yyyy.MM.dd HH:mm"), DateUtils.format(new Date(shiftEnd), "yyyy.MM.dd HH:mm")));
        long minutes = Math.max(0, shiftEnd - shiftStart) / 60_000;
        mTvShiftDuration.setText(getString(R.string.account_hand_over_duration, minutes / 60, minutes % 60));
    }

    @Override
    public void toLogin() {
        RouteNavigator.toLoginPage(this, false, false);
        finish();
    }
}
