/*
 * Hosts the sales order list as a ViewPager of POrderListFragment pages with a matching tab bar.
 * The title bar's back button closes the screen and its right button opens order search. initView
 * builds the fragments first and then wires the pager and the tabs to them, keeping tab and page
 * selection in step and sending an analytics event for each selected page. The one title 全部 gives
 * a single page, and the tab bar is hidden.
 */
package com.zenvelix.product.ui.order.pospal.list;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessActivity;
import com.zenvelix.common.data.entity.TabEntity;
import com.zenvelix.common.dialog.SelectDateDialog;
import com.zenvelix.common.ui.CommonFragmentAdapter;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import unnamed.SensorsHelper;

/**
 * 销售订单列表
 */
public class POrderListActivity extends BusinessActivity {
    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.commonTabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntity = new ArrayList<>();
    /**
     * Sets the number of pages and of tabs; mTitleSensors needs an entry at every index of this
     * array, because page positions index it.
     */
    private String[] mTitles = {"全部"};
    private String[] mTitleSensors = {"all"};
    SelectDateDialog mDialog;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_order_list;
    }

    @Override
    public void initView() {
        // Order matters: initTabPager hands mFragments to the pager adapter, so the list must be
        // filled first.
        initFragment();
        initTabPager();
    }

    private void initTabPager() {
        for (String mTitle : mTitles) {
            mTabEntity.add(new TabEntity(mTitle, 0, 0));
        }


        mViewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), mFragments));
        mTabLayout.setTabData(mTabEntity);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab clicks move the pager, and the page listener below moves the tab, so both
                // paths end on the same position.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mTabLayout.setCurrentTab(0);
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                // The page position indexes mTitleSensors, so selecting page 0 sends "all".
                SensorsHelper.event()
                        .put(ProductEventNames.statusSelectKey, mTitleSensors[position])
                        .track2(ProductEventNames.setupOrderStatusSelectEvent);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With one tab the bar is hidden, but the pager still shows its page.
        mTabLayout.setVisibility(View.GONE);
    }

    private void initFragment() {
        // Cleared first so that a repeated call does not append a second set of pages.
        mFragments.clear();
        for (int i = 0; i < mTitles.length; i++) {
            POrderListFragment fragment = POrderListFragment.newInstance();
            Bundle bundle = new Bundle();
            // Each page gets its index as a string type argument, "0" for the single tab.
            bundle.putString("type", i +"");
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
    }


    @Override
    public void initStatusBar() {
        //沉浸式
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }


    @Override
    public void initListener() {
        // Back logs the return event and then finishes the activity.
        mTitleBar.getLeftImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsHelper.event().track2(ProductEventNames.setupOrderReturnEvent);
                        finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        // The right button logs its event and opens the order search screen.
        mTitleBar.getRightImageButton()
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SensorsHelper.event().track2(ProductEventNames.setupOrderDetailReturnEvent);
                        ProductRouter.openPospalOrderSearch(POrderListActivity.this);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

    }


}
