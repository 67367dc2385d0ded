/*
 * Stock-take record screen. It shows the record's summary in a header view and lists the record's
 * products, one result type per tab. Tab taps, refreshes and load-mores all go to the presenter,
 * which owns the item list and paging. The presenter calls back setHeader, notifyAdapter and
 * finishLoad to update the screen. The adapter is built over the presenter's list in initView, so
 * that must run before any of these callbacks.
 */
package com.zenvelix.product.ui.stock.check.details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.data.entity.TabEntity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.StockCheckHistoryEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Date;

import unnamed.DateUtils;

/**
 * One stock-take record (route /stock/checkDetails, extra "id" as a String): the record's figures
 * on top, then its products of the chosen result tab, paged.
 */
public class StockCheckDetailsActivity extends BusinessMvpActivity<StockCheckDetailsPresenter> implements StockCheckDetailsContract.IView {

    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    /**
     * A plain view that holds the history row's layout and is filled by setHeader.
     */
    @BindView(R2.id.layout_header)
    View mLayoutHeader;
    @BindView(R2.id.tab_layout)
    CommonTabLayout mTabLayout;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.recycle_view)
    RecyclerView mRecycleView;

    /**
     * Shares the presenter's item list, so notifyAdapter only needs to redraw it.
     */
    private StockCheckDetailsAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_stock_check_details;
    }

    @Override
    public void initView() {
        mTitleBar.getCenterTextView().setText(R.string.product_take_stock_details_title);
        // Tab i shows result type i + 1, the summary's order: equal, surplus, shortage, missed.
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        tabs.add(new TabEntity(getString(R.string.product_take_stock_equal), 0, 0));
        tabs.add(new TabEntity(getString(R.string.product_take_stock_surplus), 0, 0));
        tabs.add(new TabEntity(getString(R.string.product_take_stock_shortage), 0, 0));
        tabs.add(new TabEntity(getString(R.string.product_take_stock_missed), 0, 0));
        mTabLayout.setTabData(tabs);
        mAdapter = new StockCheckDetailsAdapter(mPresenter.getItems());
        mRecycleView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // For example, tapping the shortage tab, at position 2, selects type 3.
                mPresenter.selectType(position + 1);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load more and refresh differ only in the second argument, which is true for a
                // pull-to-refresh.
                mPresenter.loadItems(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.loadItems(false, true);
            }
        });
    }

    /**
     * Fills the header, which uses the history row's layout, the way the history list shows a row.
     */
    @Override
    public void setHeader(StockCheckHistoryEntity item) {
        // Wrapping the header in a BaseViewHolder reuses the adapter helper's setters on a view
        // outside any list.
        BaseViewHolder helper = new BaseViewHolder(mLayoutHeader);
        // Comparing from the constant side means a null check_type takes the else branch.
        if (Integer.valueOf(1).equals(item.check_type)) {
            helper.setBackgroundRes(R.id.tv_tag, R.drawable.product_shape_across_00af98_12dp);
        } else {
            helper.setBackgroundRes(R.id.tv_tag, R.drawable.product_shape_across_ffbb3f_12dp);
        }
        helper.setText(R.id.tv_tag, item.getTypeName());
        helper.setText(R.id.tv_date, item.name);
        // create_time is used as epoch milliseconds.
        helper.setText(R.id.tv_time, DateUtils.format(new Date(item.create_time), "yyyy.MM.dd"));
        helper.setText(R.id.tv_name, item.checker_name);
        // For example, actual 8 and plan 10 show "8件/10件".
        helper.setText(R.id.tv_actual, item.actual + "件/" + item.plan + "件");
        helper.setText(R.id.tv_inventory_profit, item.surplus + "件");
        helper.setText(R.id.tv_inventory_loss, item.loss + "件");
        helper.setText(R.id.tv_inventory_forget, item.missed + "件");
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoad() {
        // Both are ended because this callback does not say whether a refresh or a load-more ran.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }
}
