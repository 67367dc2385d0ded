/*
 * Hosts the order list as four tabbed pages, one OrderListFragment per status, under a title bar
 * with back and search. initView builds the fragments before the pager, so the adapter receives a
 * filled list. A tab tap moves the pager, and a page change moves the tab back and sends the
 * selected status to analytics, which keeps the two in step. mTitles and mTitleSensors are read by
 * the same position, so they must keep the same length and order.
 */
package com.zenvelix.product.ui.order.list;

import android.os.Bundle;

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

import java.util.ArrayList;

import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import unnamed.SensorsHelper;

/**
 * @Description: 订单列表
 */
public class OrderListActivity extends BusinessActivity {

    SelectDateDialog mDialog;
    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.commonTabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;

    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntity = new ArrayList<>();
    /**
     * Each index is both the page position and the "type" string given to that page's fragment, so
     * "全部" is type "0" and "退款单" is type "3".
     */
    private String[] mTitles = {"全部", "已支付", "已取消", "退款单"};
    /**
     * onPageSelected reads the analytics label by page position, so this array needs an entry for
     * every title.
     */
    private String[] mTitleSensors = {"all", "pay", "cancel", "refund"};

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_order_list;
    }

    @Override
    public void initView() {
        initFragment();
        initTabPager();
    }

    private void initTabPager() {
        for (String title : mTitles) {
            mTabEntity.add(new TabEntity(title, 0, 0));
        }
        // The adapter takes the list initFragment has already filled, which is why initView calls
        // initFragment first.
        mViewPager.setAdapter(new CommonFragmentAdapter(getSupportFragmentManager(), mFragments));
        mTabLayout.setTabData(mTabEntity);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mTabLayout.setCurrentTab(0);
        // With four pages, a limit of 3 keeps every page's fragment alive from any position, so
        // switching tabs does not recreate a list or lose what it has loaded.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // ignore
            }

            @Override
            public void onPageSelected(int position) {
                // Setting the tab here as well means a swipe also updates the tab strip, not only
                // a tab tap.
                mTabLayout.setCurrentTab(position);
                SensorsHelper.event()
                        .put(ProductEventNames.statusSelectKey, mTitleSensors[position])
                        .track2(ProductEventNames.setupOrderStatusSelectEvent);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // ignore
            }
        });
    }

    private void initFragment() {
        mFragments.clear();
        // i + "" turns the index into the strings "0" to "3", which each fragment receives as its
        // type.
        for (int i = 0; i < mTitles.length; i++) {
            OrderListFragment fragment = OrderListFragment.newInstance();
            Bundle b = new Bundle();
            b.putString("type", i + "");
            fragment.setArguments(b);
            mFragments.add(fragment);
        }
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initListener() {
        // 返回
        mTitleBar.getLeftImageButton().setOnClickListener(v -> {
            // The return event is sent before finish, while the screen is still open.
            SensorsHelper.event().track2(ProductEventNames.setupOrderReturnEvent);
            finish();
        });
        mTitleBar.getRightImageButton().setOnClickListener(v -> {
            // 搜索
            SensorsHelper.event().track2(ProductEventNames.setupOrderSearchClickEvent);
            // Sends the search-click event, then opens the order search screen with this activity
            // as the context.
            ProductRouter.openOrderSearch(this);
        });
    }
}
