/*
 * Shows the stores whose dashboard the staff member may see, and opens one store's dashboard when
 * its row is tapped. The presenter owns the store list, and the adapter is handed that same list.
 * loadStores refills the list, and showStores then only notifies the adapter. The click handler
 * reads the store from the presenter's list by row position, so the rows and that list must stay
 * in the same order.
 */
package com.zenvelix.account.ui.dashboard.all;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.account.data.entity.DashboardOwnStoreEntity;
import com.zenvelix.common.base.BusinessMvpActivity;

import unnamed.RouteNavigator;

/**
 * Pos看板全部门店: the staff member's stores; a row opens that store's dashboard.
 */
public class DashboardAllStoreActivity extends BusinessMvpActivity<DashboardAllStorePresenter> implements DashboardAllStorePresenter.StoreView {

    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;

    private BaseQuickAdapter<DashboardOwnStoreEntity, BaseViewHolder> mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.account_activity_dashboard_all_store;
    }

    @Override
    public void initView() {
        // The adapter gets the presenter's own list, so showStores passes no data and only
        // notifies the adapter after loadStores has refilled it.
        mAdapter = new BaseQuickAdapter<DashboardOwnStoreEntity, BaseViewHolder>(R.layout.account_item_dashboard_store, mPresenter.getStores()) {
            @Override
            protected void convert(BaseViewHolder helper, DashboardOwnStoreEntity item) {
                helper.setText(R.id.tv_store_name, item.store_name);
            }
        };
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            DashboardOwnStoreEntity store = mPresenter.getStores().get(position);
            // Passes the tapped store's id and name on to the single-store dashboard.
            RouteNavigator.toDashboardSingleStore(this, store.id, store.store_name);
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        // Starts the store load; the rows change only when a successful response reaches
        // showStores.
        mPresenter.loadStores();
    }

    @Override
    public void showStores() {
        mAdapter.notifyDataSetChanged();
    }
}
