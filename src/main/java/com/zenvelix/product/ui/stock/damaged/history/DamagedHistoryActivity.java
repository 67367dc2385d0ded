/*
 * Shows a pull-to-refresh, load-more list of damaged-stock history records. Data is loaded by
 * `DamagedHistoryPresenter`. The adapter is built over the presenter's own list, so the presenter
 * fills that list and then calls `notifyAdapter` to redraw it. Both `initView` and the listeners
 * rely on `mPresenter` already existing when they run.
 */
package com.zenvelix.product.ui.stock.damaged.history;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class DamagedHistoryActivity extends BusinessMvpActivity<DamagedHistoryPresenter> implements DamagedHistoryContract.IView {

    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;

    private DamagedHistoryAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_damaged_history;
    }

    @Override
    public void initView() {
        // The adapter holds the presenter's list rather than a copy, so presenter changes appear
        // after `notifyAdapter`.
        mAdapter = new DamagedHistoryAdapter(mPresenter.getHistoryList());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more asks for the page after the last one loaded, with no loading dialog.
                mPresenter.loadData(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1, without a dialog, because the pull indicator
                // already shows progress.
                mPresenter.loadData(true, false);
            }
        });
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefresh() {
        // Both indicators are stopped because the same response callback ends either a refresh or
        // a load-more.
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
    }
}
