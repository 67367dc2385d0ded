/*
 * Shows stock levels for products browsed by category and sub-category, with buttons that open
 * scan and search. The presenter owns the category, sub-category and product lists. The adapters
 * built over those lists in initView are redrawn through the notify methods. initListener must run
 * after initView, because it attaches listeners to the category adapter created there. A
 * missing-product event of type 7 opens a dialog that offers to add the product. Its subscription
 * is kept in a disposable container that is disposed in onDestroy.
 */
package com.zenvelix.product.ui.stock.query;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.CategoryEntity;
import com.zenvelix.product.dialog.ProductBaseNoExistDialog;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.ProductNoExistEvent;
import com.zenvelix.product.ui.product.add.ProductAddActivity;
import com.zenvelix.product.ui.product.main.ProductSecondCategoryAdapter;
import com.zenvelix.product.ui.scan.BaseProductScanActivity;
import com.zenvelix.product.ui.stock.damaged.DamagedProductCategoryAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.ClickDebounce;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.ProductRouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 查询库存
 */
public class StockQueryActivity extends BusinessMvpActivity<StockQueryPresenter> implements StockQueryContract.StockQueryView {
    @BindView(R2.id.commonTitleBar)
    CommonTitleBar mCommonTitleBar;
    @BindView(R2.id.recycler_category)
    RecyclerView mRecyclerCategory;
    @BindView(R2.id.recycler_second_category)
    RecyclerView mRecyclerSecondCategory;
    @BindView(R2.id.recycler_product)
    RecyclerView mRecyclerProduct;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R2.id.ll_content_right)
    LinearLayout mLlContentRight;
    @BindView(R2.id.tv_search_content)
    TextView mTvSearchContent;
    /**
     * Each adapter holds the list the presenter returned during initView. Later changes appear
     * only if they are made to those same list objects and followed by a notify call.
     */
    private DamagedProductCategoryAdapter mCategoryAdapter;
    private ProductSecondCategoryAdapter mSecondCategoryAdapter;
    private StockQueryAdapter mQueryAdapter;

    /**
     * Holds the missing-product subscription made in initListener until onDestroy disposes it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_stock_query;
    }

    @Override
    public void initView() {
        mTvSearchContent.setText(getString(R.string.product_purchase_main_search_title));
        // Pull-down refresh is turned off, so the onRefresh callback set in initListener does not
        // fire from a pull gesture.
        mRefreshLayout.setEnableRefresh(false);
        // 分类
        mCategoryAdapter = new DamagedProductCategoryAdapter(mPresenter.getCategories());
        mRecyclerCategory.setAdapter(mCategoryAdapter);

        // 所有商品
        mQueryAdapter = new StockQueryAdapter(mPresenter.getProducts());
        ((SimpleItemAnimator) mRecyclerProduct.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerProduct.setAdapter(mQueryAdapter);

        //二级分类
        mSecondCategoryAdapter = new ProductSecondCategoryAdapter(mPresenter.getSecondCategories());
        // Sub-categories scroll horizontally in a single row.
        mRecyclerSecondCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerSecondCategory.setAdapter(mSecondCategoryAdapter);
        mSecondCategoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Acts only on taps on the name view, and calls selectSecondCategory only for a
                // sub-category that is not already selected.
                if (view.getId() == R.id.tv_name) {
                    if (!((CategoryEntity) mPresenter.getSecondCategories().get(position)).selected) {
                        mPresenter.selectSecondCategory(position);
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh and load-more differ only in the first argument, true versus false. Both
                // pass false as the second.
                mPresenter.loadProducts(true, false);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadProducts(false, false);
            }
        });
        // 一级分类点击
        mCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Selecting the current category again does nothing, so its products are not
                // requested twice.
                if (!((CategoryEntity) mPresenter.getCategories().get(position)).selected) {
                    // 当前未被选中才刷新
                    mPresenter.selectCategory(position);
                }
            }
        });

        // 注册商品不存在事件
        EventManager.getInstance()
                .subscribeProductNoExistEvent(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleNoExistEvent((ProductNoExistEvent) o);
                    }

                    // Only events whose type is 7 open the dialog. Any other type is ignored by
                    // this screen.
                    public void handleNoExistEvent(ProductNoExistEvent event) throws Exception {
                        if (event.type == 7) {
                            showBaseNoExistDialog();
                        }
                    }
                })
                .addTo(mCompositeDisposable);

    }

    /**
     * Confirming opens the product add screen with SOURCE_STOCK_QUERY as its source. Cancelling
     * runs no code here.
     */
    private void showBaseNoExistDialog() {
        ProductBaseNoExistDialog productBaseNoExistDialog = new ProductBaseNoExistDialog(StockQueryActivity.this, new ProductBaseNoExistDialog.Callback() {
            @Override
            public void onConfirm() {
                ProductRouter.openAdd(StockQueryActivity.this, ProductAddActivity.SOURCE_STOCK_QUERY);
            }

            @Override
            public void onCancel() {

            }
        });
        productBaseNoExistDialog.showPopupWindow();
    }

    @OnClick(R2.id.layout_scan)
    public void onMIvScanClicked() {
        // Returns early when ClickDebounce reports a rapid repeat tap.
        if (ClickDebounce.isRapidClick()) return;
        ProductRouter.openQueryScan(this, BaseProductScanActivity.TYPE_QUERY_SEARCH);
    }

    @OnClick(R2.id.layout_search)
    public void onMLayoutSearchContentClicked() {
        if (ClickDebounce.isRapidClick()) return;
        // Opens search with 7 and an empty string. This is the same 7 that the missing-product
        // handler checks for.
        ProductRouter.openQuerySearch(this, 7, "");
    }


    @Override
    public void notifyCategoryAdapter() {
        mCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Redraws one category row. It is not declared in StockQueryView.
     */
    public void notifyCategoryAdapterByPosition(int position) {
        mCategoryAdapter.notifyItemChanged(position);
    }

    @Override
    public void notifySecondCategoryAdapter() {
        mSecondCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyProductAdapter() {
        mQueryAdapter.notifyDataSetChanged();
    }

    public void notifyProductAdapterByPosition(int position) {
        // Adds the header count because adapter positions include header views. For example, with
        // one header, list item 0 is adapter row 1.
        mQueryAdapter.notifyItemChanged(position + mQueryAdapter.getHeaderLayoutCount());
    }

    @Override
    public void finishLoad() {
        // Ends both states, because the same refresh layout may be in either a refresh or a
        // load-more when this is called.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void setContentRightBackground(boolean hasContent) {
        // true gives the right panel the bordered content shape; false gives it a plain white
        // background.
        if (hasContent) {
            mLlContentRight.setBackgroundResource(R.drawable.product_shape_shoke_content_bg);
        } else {
            mLlContentRight.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public void onDestroy() {
        // Disposing stops missing-product events from reaching this activity after it is
        // destroyed.
        super.onDestroy();
        mCompositeDisposable.dispose();
    }
}
