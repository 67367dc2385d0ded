/*
 * Hosts a two-tab screen of transfer lists, with one list fragment per title in mTitles shown in a
 * pager that stays in step with a tab bar. initView builds the fragments first and then wires the
 * pager and tabs, because the pager adapter is created from the fragment list. The title bar's
 * right text asks TransferPresenter to check the create permission. Only that presenter calls back
 * jumpCreatePage, when the permission is granted, to open the creation screen.
 */
package com.zenvelix.product.ui.stock.transfer.entrance;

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
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.data.entity.TabEntity;
import com.zenvelix.common.ui.CommonFragmentAdapter;
import com.zenvelix.common.widget.NoScrollViewPager;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

import unnamed.ProductRouter;

public class TransferActivity extends BusinessMvpActivity<TransferPresenter> implements TransferContract.IView {
    @BindView(R2.id.titleBar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.commonTabLayout)
    CommonTabLayout mTabLayout;
    @BindView(R2.id.viewPager)
    NoScrollViewPager mViewPager;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntity = new ArrayList<>();
    private TransferListAdapter mAdapter;
    /**
     * Tab order sets each fragment's type: index 0 gives type "0" and index 1 gives type "1".
     */
    private int[] mTitles = new int[]{
            R.string.product_transfer_history_enter,
            R.string.product_transfer_history_quit
    };

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_transfer;
    }

    @Override
    public void initView() {
        initFragment();
        initTabPager();
    }

    /**
     * Tab selection moves the pager and page selection moves the tab, so each control keeps the
     * other in step; tab 0 is shown first.
     */
    private void initTabPager() {
        for (int title : mTitles) {
            mTabEntity.add(new TabEntity(getString(title), 0, 0));
        }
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
        // With only two pages, a limit of 3 keeps both fragments alive once they are created, so
        // switching tabs does not rebuild a list.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    private void initFragment() {
        // Clearing first keeps a repeated call from doubling the pages. Each fragment gets its tab
        // index as the string "type", which its list presenter reads to choose what to fetch and
        // how rows are labelled.
        mFragments.clear();
        for (int i = 0; i < mTitles.length; ++i) {
            TransferListFragment fragment = TransferListFragment.newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("type", i + "");
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
    }

    @Override
    public void initListener() {
        // A click starts the permission check rather than opening the create page directly; the
        // analytics hook records the click afterwards.
        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.checkPermission();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void jumpCreatePage() {
        ProductRouter.openTransferCreate(this);
    }
}
