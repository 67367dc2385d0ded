/*
 * Shows a two-option screen for choosing between the dark and the light stock-take type, and
 * reflects the server's current choice. The presenter loads the type after init and calls
 * setTakeStockShow. A tap on either option layout calls changeStockType, and the screen is redrawn
 * only when the presenter calls setTakeStockShow again after the server accepts the change. Views
 * come from the annotated fields, so they are null until binding runs and again after unbind.
 */
package com.zenvelix.account.ui.stock.checksetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 盘点类型设置Activity
 */
public class CheckSettingActivity extends BusinessMvpActivity<CheckSettingPresenter> implements CheckSettingContract.View {

    /**
     * Dark option icon; setTakeStockShow gives it the same selected state as the rest of the dark
     * side.
     */
    @BindView(R2.id.iv_dark)
    ImageView    mIvDark;
    //深色盘点标题
    @BindView(R2.id.tv_dark_tip)
    TextView     mTvDarkTip;
    //深色盘点描述
    @BindView(R2.id.tv_dark_desc)
    TextView     mTvDarkDesc;
    /**
     * Light option icon; its selected state is always the opposite of the dark icon's.
     */
    @BindView(R2.id.iv_light)
    ImageView    mIvLight;
    //浅色盘点标题
    @BindView(R2.id.tv_light_tip)
    TextView     mTvLightTip;
    //浅色盘点描述
    @BindView(R2.id.tv_light_desc)
    TextView     mTvLightDesc;
    //深色盘点选中
    @BindView(R2.id.iv_dark_select_bg)
    ImageView    mIvDarkSelectBg;
    //深色盘点描述选中标志
    @BindView(R2.id.iv_dark_select)
    ImageView    mIvDarkSelect;
    //深色布局
    @BindView(R2.id.cl_dark)
    ConstraintLayout mClDark;
    //浅色盘点选中
    @BindView(R2.id.iv_light_select_bg)
    ImageView    mIvLightSelectBg;
    //浅色盘点描述选中标志
    @BindView(R2.id.iv_light_select)
    ImageView    mIvLightSelect;
    //浅色布局
    @BindView(R2.id.cl_light)
    ConstraintLayout mClLight;

    @Override
    public int getContentViewId() {
        return R.layout.account_activity_check_setting;
    }

    @Override
    public void initStatusBar() {
        // Light status bar with dark icons, and content laid out below the status bar rather than
        // behind it.
        ImmersionBar.with(this)
                .statusBarColor(R.color.account_color_F0F0F2)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void setTakeStockShow(boolean isDark) {
        // Both option layouts are made visible on every call, and the two sides then take opposite
        // selected states, so exactly one side appears chosen. For isDark true, the dark views are
        // selected with their check badges VISIBLE, while the light badges are GONE.
        mClDark.setVisibility(View.VISIBLE);
        mClLight.setVisibility(View.VISIBLE);
        //选中深色盘点设置选中背景
        mClDark.setSelected(isDark);
        mIvDark.setSelected(isDark);
        mTvDarkTip.setSelected(isDark);
        mTvDarkDesc.setSelected(isDark);
        mIvDarkSelectBg.setVisibility(isDark ? View.VISIBLE : View.GONE);
        mIvDarkSelect.setVisibility(isDark ? View.VISIBLE : View.GONE);
        //选中浅色盘点设置选中背景
        mClLight.setSelected(!isDark);
        mIvLight.setSelected(!isDark);
        mTvLightTip.setSelected(!isDark);
        mTvLightDesc.setSelected(!isDark);
        mIvLightSelectBg.setVisibility(isDark ? View.GONE : View.VISIBLE);
        mIvLightSelect.setVisibility(isDark ? View.GONE : View.VISIBLE);
    }

    @OnClick({R2.id.cl_dark, R2.id.cl_light})
    public void onClick(View view) {
        // Annotations need R2 constants, but the runtime comparison uses R ids. Dark sends type
        // "2" and light sends "1"; the presenter ignores a tap before the type has loaded or on
        // the type already in effect.
        if (view.getId() == R.id.cl_dark) {
            mPresenter.changeStockType("2");
        }else if(view.getId() == R.id.cl_light){
            mPresenter.changeStockType("1");
        }
        // Reports the click to the Sensors analytics SDK after the presenter call, for both option
        // layouts.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
