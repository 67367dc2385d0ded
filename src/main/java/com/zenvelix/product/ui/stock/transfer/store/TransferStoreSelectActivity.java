/*
 * Store picker for a transfer. Pull-to-refresh reloads page 1, pulling up loads the next page, and
 * a search from either the button or the keyboard restarts at page 1 with the typed keyword.
 * Tapping a row hands the store to the presenter and closes the screen. finishLoad stops both
 * refresh animations, and it turns load-more off after a short last page.
 */
package com.zenvelix.product.ui.stock.transfer.store;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;

/**
 * Picks the store a transfer goes to. The choice is posted as a TransferStoreEvent and the page
 * closes.
 */
public class TransferStoreSelectActivity extends BusinessMvpActivity<TransferStoreSelectPresenter> implements TransferStoreSelectContract.TransferStoreSelectView {

    @BindView(R2.id.titleBar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.et_search)
    EditText mEtSearch;
    @BindView(R2.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;

    private TransferStoreAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_transfer_store_select;
    }

    @Override
    public void initView() {
        // The adapter wraps the presenter's own list, so stores the presenter adds appear once
        // notifyAdapter is called.
        mAdapter = new TransferStoreAdapter(mPresenter.getStores());
        // The empty view replaces the list whenever the store list has no items, and it shows a
        // store-specific message.
        View emptyView = View.inflate(this, R.layout.common_layout_empty, null);
        ((TextView) emptyView.findViewById(R.id.tv_content)).setText(R.string.product_transfer_store_empty);
        mAdapter.setEmptyView(emptyView);
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // finish() runs right after the choice, so the choice is posted before the page
                // closes. An out-of-range position posts nothing, but the page still closes.
                mPresenter.selectStore(position);
                finish();
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // No loading indicator is shown here, unlike a search. Passing true resets to page
                // 1, and passing false advances one page.
                mPresenter.loadStores(false, true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadStores(false, false);
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed. Other actions return false and
                // keep their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchClicked();
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick(R2.id.tv_search)
    public void onSearchClicked() {
        KeyboardUtils.hideSoftInput(mEtSearch);
        // Spaces around the keyword are trimmed, and an empty keyword is sent as it is.
        mPresenter.search(mEtSearch.getText().toString().trim());
    }

    @Override
    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoad(boolean noMore) {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
        // noMore is true when the last page had fewer than 20 stores or none at all.
        mRefreshLayout.setEnableLoadMore(!noMore);
    }
}
