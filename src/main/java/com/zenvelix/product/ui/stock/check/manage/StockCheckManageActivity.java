/*
 * Hosts two pages in a ViewPager, a check mode picker and the check history list, with a tab strip
 * placed in the title bar's centre view. initView fills the fragment list before the pager adapter
 * is built from it. Tab taps and page swipes each move the other, so both stay on the same index,
 * and selecting the second page sends a tracking event.
 */
package com.zenvelix.product.ui.stock.check.manage;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.data.entity.TabEntity;
import com.zenvelix.common.ui.CommonFragmentAdapter;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.ui.stock.check.history.StockCheckHistoryFragment;
import com.zenvelix.product.ui.stock.check.manage.model.StockCheckModelSelectFragment;

import java.util.ArrayList;

import unnamed.DensityUtil;
import unnamed.ProductEventNames;
import unnamed.SensorsHelper;

public class StockCheckManageActivity extends BusinessMvpActivity<StockCheckManagePresenter> implements StockCheckManageContract.View {

    @BindView(R2.id.commonTitleBar)
    CommonTitleBar mCommonTitleBar;
    @BindView(R2.id.viewPager)
    ViewPager mViewPager;
    /**
     * Not bound by ButterKnife; initTabPager looks it up inside the title bar's centre custom
     * view.
     */
    CommonTabLayout mTabLayout;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private ArrayList<CustomTabEntity> mTabEntity = new ArrayList<>();
    /**
     * Tab titles by index; their order and count must match mFragments, since tab and page
     * positions are used interchangeably.
     */
    private String[] mTitles;

    {
        mTitles = new String[]{"选择盘点模式", "盘点记录"};
    }

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_stock_check;
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
        // Order matters: initTabPager hands mFragments to the pager adapter, so the list must be
        // filled first.
        initFragment();
        initTabPager();
    }

    private void initTabPager() {
        // Stretches the centre view to fill the title bar, less 40dp on each side and 4dp at top
        // and bottom.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.rightMargin = DensityUtil.dp2px(40.0F);
        params.leftMargin = DensityUtil.dp2px(40.0F);
        params.topMargin = DensityUtil.dp2px(4.0F);
        params.bottomMargin = DensityUtil.dp2px(4.0F);

        mCommonTitleBar.getCenterCustomView().setLayoutParams(params);

        mTabLayout = mCommonTitleBar.getCenterCustomView().findViewById(R.id.commonTabLayout);
        for (String mTitle : mTitles) {
            mTabEntity.add(new TabEntity(mTitle, 0, 0));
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
        // With only two pages, a limit of 3 keeps both fragments alive while swiping between them.
        mViewPager.setOffscreenPageLimit(3);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabLayout.setCurrentTab(position);
                // Index 1 is the history page; the event fires each time it becomes selected,
                // whether by a swipe or by a tab tap that changes the page.
                if (position == 1) SensorsHelper.event().track(ProductEventNames.stockCheckListEvent);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initFragment() {
        // Clearing first keeps the list at two pages if this runs again.
        mFragments.clear();
        mFragments.add(StockCheckModelSelectFragment.newInstance());
        mFragments.add(StockCheckHistoryFragment.newInstance());
    }
}
