/*
 * Lists the products of one stock-take result with pull-to-refresh and load-more paging. The
 * presenter owns the product list, and the adapter is built around that same list object, so the
 * presenter fills it and then calls `notifyAdapter`. Each finished or failed request calls
 * `finishLoad`, which ends whichever indicator was running. The presenter must already hold its
 * bundle data when `initView` runs, because the type decides how rows are drawn.
 */
package com.zenvelix.product.ui.stock.check.product;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class TakeStockProductActivity extends BusinessMvpActivity<TakeStockProductPresenter>
        implements TakeStockProductContract.View {

    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.recycle_view)
    RecyclerView mRecycleView;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private TakeStockItemProductAdapter mProductAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_take_stock_product;
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.product_color_F0F0F2)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true).init();
    }

    @Override
    public void initView() {
        // The adapter gets the presenter's list itself, so rows follow its changes after a notify.
        // Counted numbers are shown for every type except `TYPE_LOSS`.
        mProductAdapter = new TakeStockItemProductAdapter(mPresenter.getProducts(), mPresenter.isStockTypeEditable());
        ((SimpleItemAnimator) mRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecycleView.setAdapter(mProductAdapter);
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more fetches the next page with no blocking loading view, and appends it to
                // the list.
                mPresenter.loadProducts(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh goes back to page 1, and the response then replaces the whole list.
                mPresenter.loadProducts(false, true);
            }
        });
    }

    @Override
    public void setCenterTitleView(String centerTitle) {
        mTitleBar.getCenterTextView().setText(centerTitle);
    }

    @Override
    public void notifyAdapter() {
        mProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishLoad() {
        // Both are closed because the presenter answers refresh and load-more through the same
        // callback.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }
}
