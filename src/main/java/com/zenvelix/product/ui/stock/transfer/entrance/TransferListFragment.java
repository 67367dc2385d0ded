/*
 * Shows one tab's transfer list with pull-to-refresh, load-more and a date-range filter, leaving
 * fetching and paging to TransferListPresenter. The adapter is built over the presenter's entity
 * list, so the presenter fills that list and the fragment only refreshes the adapter through
 * showEmpty. The first load runs in onLazyInitView rather than initView and shows a loading
 * indicator; later refreshes and pages come from the refresh layout without one. A row click opens
 * that order's details for the same type.
 */
package com.zenvelix.product.ui.stock.transfer.entrance;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenvelix.common.base.BusinessMvpFragment;
import com.zenvelix.common.dialog.SelectDateDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.TransferListEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.SensorsHelper;

public class TransferListFragment extends BusinessMvpFragment<TransferListPresenter> implements BaseQuickAdapter.OnItemClickListener, TransferListContract.IView {
    @BindView(R2.id.tv_select_date)
    TextView mTvSelectDate;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    private TransferListAdapter adapter;
    private View emptyView;
    private View permissionView;
    private TextView emptyTextView;
    private boolean loaded = false;

    SelectDateDialog dateDialog;

    public static TransferListFragment newInstance() {
        return new TransferListFragment();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.product_fragment_transfer_list;
    }

    @Override
    public void initView() {
        // Both placeholders are inflated once here and reused; emptyTextView sets the text shown
        // when the list has no rows.
        emptyView = View.inflate(getActivity(), R.layout.common_layout_empty, null);
        permissionView = View.inflate(getActivity(), R.layout.product_layout_permission, null);
        emptyTextView = emptyView.findViewById(R.id.tv_content);
        emptyTextView.setText(R.string.product_transfer_empty_content);
        // getType returns the tab index string from the fragment arguments, which is passed on as
        // the adapter's direction.
        adapter = new TransferListAdapter(presenter.getEntities(), presenter.getType());
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        //上拉加载、下拉刷新监听
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // Load more asks for the next page and refresh resets to page 1. Neither shows the
            // loading dialog, because the refresh layout shows its own progress.
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                presenter.loadData(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadData(false, true);
            }
        });
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        loaded = true;
        presenter.loadData(true, true);
    }

    @Override
    public void showEmpty() {
        // An empty view is set only when none exists yet, so whichever placeholder is set first,
        // empty or permission, stays on this adapter.
        if(adapter.getEmptyView() == null){
            adapter.setEmptyView(emptyView);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefreshing() {
        // Both are finished because the same callback follows either a refresh or a load-more.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void showPermissionDenied() {
        if(adapter.getEmptyView() == null){
            adapter.setEmptyView(permissionView);
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R2.id.tv_select_date)
    public void onViewClicked() {
        SensorsHelper.event().track(ProductEventNames.allocationDateChooseEvent);
        // The chosen range is shown as start-end, stored on the presenter and reloaded from page 1
        // with a loading indicator; the dialog is dismissed only after that. The code argument is
        // not used.
        dateDialog = new SelectDateDialog(getActivity(), new SelectDateDialog.OnDateSelectedListener() {
            @Override
            public void onDateSelected(int code, String startDate, String endDate) {
                mTvSelectDate.setText(startDate + "-" + endDate);
                presenter.setDateRange(startDate, endDate);
                presenter.loadData(true, true);
                dateDialog.dismiss();
            }
        });
        dateDialog.showPopupWindow();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the presenter's list, the same list handed to the adapter in
        // initView. The detail page receives the order number plus this tab's type.
        TransferListEntity entity = presenter.getEntities().get(position);
        ProductRouter.openTransferDetails(getActivity(), entity.order_no, presenter.getType());
    }
}
