/*
 * Screen for ending a shift. HandOverPresenter fills it once through showSummary with staff, store
 * and the shift's start and end. A tap on the hand-over button asks the presenter to record the
 * handover, and after a successful handover the presenter calls toLogin to leave. The text fields
 * and the button are bound by HandOverActivity_ViewBinding.
 */
package com.zenvelix.account.ui.handover;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.common.base.BusinessMvpActivity;

import java.util.Date;

import com.zenvelix.account.ui.setting.system.SystemSettingActivity;

import unnamed.ActivityStackManager;
import unnamed.ClickDebounce;
import unnamed.DateUtils;
import unnamed.RouteNavigator;

/**
 * Shift handover and store log-out: shows the staff member, the store and the shift, and hands over.
 */
public class HandOverActivity extends BusinessMvpActivity<HandOverPresenter> implements HandOverContract.View {
    @BindView(R2.id.tv_staff_name)
    TextView mTvStaffName;
    @BindView(R2.id.tv_store_name)
    TextView mTvStoreName;
    @BindView(R2.id.tv_shift_period)
    TextView mTvShiftPeriod;
    @BindView(R2.id.tv_shift_duration)
    TextView mTvShiftDuration;

    @Override
    public int getContentViewId() {
        return R.layout.account_activity_hand_over;
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @OnClick(R2.id.tv_hand_over)
    public void onTvHandOverClicked() {
        // This guard is in addition to the binding's DebouncingOnClickListener, so a quick double
        // tap sends one handover request, not two.
        if (ClickDebounce.isRapidClick()) return;
        mPresenter.handOver();
    }

    @Override
    public void showSummary(String staffName, String storeName, long shiftStart, long shiftEnd) {
        mTvStaffName.setText(getString(R.string.account_hand_over_staff, staffName));
        mTvStoreName.setText(getString(R.string.account_hand_over_store, storeName));
        mTvShiftPeriod.setText(getString(R.string.account_hand_over_period,
                DateUtils.format(new Date(shiftStart), "yyyy.MM.dd HH:mm"), DateUtils.format(new Date(shiftEnd), "yyyy.MM.dd HH:mm")));
        // The span is clamped at zero, so an end before the start shows 0, and is then cut to
        // whole minutes.
        long minutes = Math.max(0, shiftEnd - shiftStart) / 60_000;
        // Hours and leftover minutes come from the same count. For example, 9,000,000 ms is 150
        // minutes, shown as 150 / 60 = 2 and 150 % 60 = 30.
        mTvShiftDuration.setText(getString(R.string.account_hand_over_duration, minutes / 60, minutes % 60));
    }

    /** Opened from the system settings, the handover goes back there, whose log-out chain opens the login. */
    @Override
    public void toLogin() {
        // The login is opened here only when no SystemSettingActivity is on the stack.
        if (!ActivityStackManager.isActivityExists(SystemSettingActivity.class)) {
            RouteNavigator.toLoginPage(this, false, false);
        }
        // The screen finishes in both cases, so back never returns to a shift that has ended.
        finish();
    }
}
