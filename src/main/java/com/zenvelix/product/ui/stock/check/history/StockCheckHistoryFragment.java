/*
 * Shows the paged stock check history in a pull-to-refresh list and opens a record's details on
 * tap. The adapter wraps the presenter's own entity list, so the presenter fills that list and
 * then calls notifyDataChanged, and finishRefreshLoad stops both indicators after each response.
 */
package com.zenvelix.product.ui.stock.check.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvelix.common.base.BusinessMvpFragment;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.StockCheckHistoryEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.ProductRouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class StockCheckHistoryFragment extends BusinessMvpFragment<StockCheckHistoryPresenter> implements BaseQuickAdapter.OnItemClickListener, StockCheckHistoryContract.View {
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    StockCheckHistoryAdapter adapter;

    @Override
    public void initListener() {
        // Pull-down restarts from page 1 and pull-up asks for the next page; neither shows the
        // loading view, only the refresh layout's own indicator.
        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadData(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadData(true, false);
            }
        });
    }

    @Override
    public void initView() {
        // The adapter holds the presenter's list itself, so notifyDataChanged shows its changes
        // only as long as the presenter mutates that list rather than replacing it.
        adapter = new StockCheckHistoryAdapter(presenter.getEntities());
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_stock_check_history;
    }

    public static StockCheckHistoryFragment newInstance() {
        return new StockCheckHistoryFragment();
    }

    @Override
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finishRefreshLoad() {
        // Both are stopped because this callback does not know whether a refresh or a load-more
        // started the request.
        mSmartRefreshLayout.finishLoadMore();
        mSmartRefreshLayout.finishRefresh();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the same list the adapter shows, so the tapped row maps to the
        // record whose id opens the details screen.
        ProductRouter.openCheckDetails(getActivity(), presenter.getEntities().get(position).id);
    }
}
