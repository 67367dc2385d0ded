/*
 * Shows the hand-over history as a list with pull-to-refresh and load-more, while the presenter
 * owns both the entry list and the paging. The adapter is built over the presenter's entry list;
 * the presenter changes that list and then calls notifyAdapter to redraw, and finishRefresh closes
 * whichever indicator is active. The first load runs from initListener with a loading dialog, and
 * swipe gestures reload without one. Tapping a row opens that entry's details and tracks an event
 * keyed by its operation number.
 */
package com.zenvelix.account.ui.handover.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.RouteNavigator;
import unnamed.SensorsHelper;

public class HandOverHistoryActivity extends BusinessMvpActivity<HandOverHistoryPresenter> implements BaseQuickAdapter.OnItemClickListener,
        HandOverHistoryContract.HistoryView {
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    private HandOverHistoryAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.account_activity_hand_over_history;
    }

    @Override
    public void initView() {
        // Pull-down reloads page one and swipe-up fetches the next page; neither passes
        // showLoading, so only the layout's own indicator is shown.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadHistory(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.loadHistory(true, false);
            }
        });
        // The adapter gets the presenter's entry list, which is the list the presenter fills
        // before calling notifyAdapter.
        mAdapter = new HandOverHistoryAdapter(mPresenter.getEntries());
        mAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.account_color_F0F0F2).fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    public void initListener() {
        // Initial load: page one, with the loading dialog.
        mPresenter.loadHistory(true, true);
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefresh() {
        // Both are closed because the same callback ends either a refresh or a load-more.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the presenter's list, the same list the adapter displays.
        RouteNavigator.toHandOverDetails(this, mPresenter.getEntries().get(position).shift_operation_no);
        SensorsHelper.event().put("change_id", mPresenter.getEntries().get(position).shift_operation_no).track2("Pos_Setup_Change_Detail");
    }
}
