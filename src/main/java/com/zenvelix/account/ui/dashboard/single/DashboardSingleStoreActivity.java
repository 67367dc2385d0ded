/*
 * Hosts one store's POS dashboard as three tabs (amount, sales volume, coupons) over a non-swiping
 * view pager. Each page fragment receives the store ID taken from the intent. initView sets the
 * store name, fills mFragments, then wires the tab layout to the pager. mTitles and mFragments
 * share indices, so tab position i selects page i and also names the tracked tab. Selecting a tab
 * switches the page and sends a tracking event carrying that tab's title.
 */
package com.zenvelix.account.ui.dashboard.single;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.account.ui.dashboard.single.amount.parent.AmountFragment;
import com.zenvelix.account.ui.dashboard.single.discount.DiscountFragment;
import com.zenvelix.account.ui.dashboard.single.sales.SalesBoardFragment;
import com.zenvelix.common.base.BusinessActivity;
import com.zenvelix.common.data.entity.TabEntity;
import com.zenvelix.common.ui.CommonFragmentAdapter;
import com.zenvelix.common.widget.NoScrollViewPager;

import java.util.ArrayList;

import unnamed.SensorsHelper;
import unnamed.TrackEvents;

/**
 * Description：Pos看板单门店数据
 */
public class DashboardSingleStoreActivity extends BusinessActivity {


    @BindView(R2.id.titleBar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.tv_store_name)
    TextView mTvStoreName;
    @BindView(R2.id.commonTabLayout)
    CommonTabLayout mCommonTabLayout;
    @BindView(R2.id.viewPager)
    NoScrollViewPager mViewPager;

    /**
     * Pages in tab order; the adapter is built from this list, so it must be filled before
     * initTabPager runs.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntity = new ArrayList<>();
    /**
     * String resource IDs for the tab titles, indexed by tab position; sensorTabClick reads the
     * same array by position.
     */
    private int[] mTitles = {R.string.account_dashboard_amount_data,
            R.string.account_dashboard_sales_volume_data,
            R.string.account_dashboard_coupon_data};

    /**
     * Injected from the "store_id" extra; if that extra is not passed, it keeps its current value,
     * null by default.
     */
    @Autowired(name = "store_id")
    public String mStoreID;//门店ID

    @Autowired(name = "store_name")
    public String mStoreName;

    @Override
    public int getContentViewId() {
        return R.layout.account_activity_dashboard_single_store;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        mTvStoreName.setText(mStoreName);
        // Order matters: initTabPager hands mFragments to the adapter, so the list must already
        // hold all three pages.
        initFragment();
        initTabPager();
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.common_color_00AF98)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .init();
    }

    private void initTabPager() {
        for (int title : mTitles) {
            mTabEntity.add(new TabEntity(getString(title), 0, 0));
        }
        mViewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), mFragments));

        mCommonTabLayout.setTabData(mTabEntity);
        mCommonTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
                sensorTabClick(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mCommonTabLayout.setCurrentTab(0);
        // A limit of 3 exceeds the two neighbouring pages, so all three fragments stay alive and
        // are not recreated on tab switches.
        mViewPager.setOffscreenPageLimit(3);
    }

    private void initFragment() {
        // Clearing first means a repeated call rebuilds the list instead of adding a second set of
        // pages.
        mFragments.clear();

        //交易额
        AmountFragment mAmountFragment = AmountFragment.newInstance();

        // Unlike the other two pages, the amount page gets its type and store ID through an
        // arguments bundle rather than through newInstance parameters.
        Bundle mBundleAmount = new Bundle();
        mBundleAmount.putString("type", "1");
        mBundleAmount.putString("store_id", mStoreID);
        mAmountFragment.setArguments(mBundleAmount);
        mFragments.add(mAmountFragment);

        // 销量
        SalesBoardFragment mSalesFragment = SalesBoardFragment.newInstance(mStoreID);
        mFragments.add(mSalesFragment);

        // 优惠券
        DiscountFragment mDiscountFragment = DiscountFragment.newInstance(mStoreID);
        mFragments.add(mDiscountFragment);

    }

    /**
     * position comes from the tab listener, so it always falls between 0 and 2 and indexes mTitles
     * directly.
     */
    private void sensorTabClick(int position) {
        ((SensorsHelper.EventBuilder) SensorsHelper.event()
                .put("pos_time_status", getString(mTitles[position])))
                .track(TrackEvents.DASHBOARD_TAB_CLICK);
    }
}
