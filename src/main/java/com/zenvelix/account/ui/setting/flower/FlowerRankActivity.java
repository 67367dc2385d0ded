/*
 * Shows the user's flower count and country and region ranks for the selected period tab. The tabs
 * come from the presenter, the first period is loaded at start, and each tab selection reloads.
 * The four entry rows only show a tip.
 */
package com.zenvelix.account.ui.setting.flower;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.account.data.entity.FlowerRankEntity;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ToastHelper;

/**
 * @description: 花币排行
 */
public class FlowerRankActivity extends BusinessMvpActivity<FlowerRankPresenter> implements FlowerRankContract.FlowerRankView {

    @BindView(R2.id.tl_time)
    CommonTabLayout mTlTime;
    @BindView(R2.id.tv_flower_num)
    TextView mTvFlowerNum;
    @BindView(R2.id.tv_country_rank)
    TextView mTvCountryRank;
    @BindView(R2.id.tv_area_rank)
    TextView mTvAreaRank;

    @Override
    public int getContentViewId() {
        return R.layout.account_activity_flower_rank;
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.account_color_FFAF50)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initView() {
        mTlTime.setTabData(mPresenter.getPeriodTabs());
        mTlTime.setCurrentTab(0);
        // Loads position 0 explicitly so the data matches the tab selected above; the presenter
        // maps 0 to rank type 1.
        mPresenter.loadFlowerRank(0);
    }

    @Override
    public void initListener() {

        mTlTime.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPresenter.loadFlowerRank(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
    }

    /**
     * All four rows share this handler: it shows the same tip toast and reports the click to
     * Sensors analytics.
     */
    @OnClick({R2.id.ll_rank, R2.id.ll_gift, R2.id.ll_discount, R2.id.ll_gain_integral})
    public void onClick(View view) {
        ToastHelper.showNormalToast(R.string.account_flower_toast_tip);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void showFlowerEntity(FlowerRankEntity flowerRankEntity) {
        // Appending "" turns each value into a String, so setText shows the number; an int passed
        // directly would be read as a string resource id.
        mTvFlowerNum.setText(flowerRankEntity.flowers+"");
        mTvCountryRank.setText(flowerRankEntity.country_rank+"");
        mTvAreaRank.setText(flowerRankEntity.region_rank+"");
    }
}
