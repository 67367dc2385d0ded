/*
 * Screen for picking products to put on a stock poster. It shows a category list, a horizontal
 * second-level category list and a product list, and all three adapters are built on lists owned
 * by the presenter. The presenter changes those lists in place and calls the notify methods to
 * redraw them. Taps on categories, second categories, product rows and select-all are forwarded to
 * the presenter, which reports totals back through notifyBottomUi. The generate button opens the
 * poster screen with the presenter's categories.
 */
package com.zenvelix.product.ui.stock.poster;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.entity.LocalMedia;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.ui.product.main.ProductSecondCategoryAdapter;
import com.zenvelix.product.ui.stock.damaged.DamagedProductCategoryAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.ProductRouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class StockPosterMainActivity extends BusinessMvpActivity<StockPosterMainPresenter> implements StockPosterMainContract.StockPosterMainView {
    private static final String TAG = StockPosterMainActivity.class.getSimpleName();

    @BindView(R2.id.commonTitleBar)
    CommonTitleBar mCommonTitleBar;
    @BindView(R2.id.recycler_category)
    RecyclerView mRecyclerCategory;

    private ProductSecondCategoryAdapter mSecondCategoryAdapter;
    @BindView(R2.id.recycler_second_category)
    RecyclerView mRecyclerSecondCategory;

    /**
     * Shares the presenter's product list object, so the presenter changes what is shown by
     * clearing and refilling that list and then calling notifyProductAdapter.
     */
    private StockPosterQueryAdapter mManageAdapter;
    @BindView(R2.id.recycler_product)
    RecyclerView mRecyclerProduct;
    @BindView(R2.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R2.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R2.id.ll_content_right)
    LinearLayout mLlContentRight;
    private DamagedProductCategoryAdapter mCategoryAdapter;
    @BindView(R2.id.cb_product_isSelected)
    CheckBox cbSelectAll;
    @BindView(R2.id.tv_total_num)
    TextView tvSelectedNum;
    @BindView(R2.id.tv_generate_poster)
    TextView tvGenerateAction;

    private List<LocalMedia> selectedMediaDataList = new ArrayList<>();


    @Override
    public int getContentViewId() {
        return R.layout.product_activity_stock_poster_main;
    }

    @Override
    public void initView() {
        // Pull to refresh and load more are both off, and the listener set in initListener has
        // empty bodies; all data comes from the presenter's single load.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

        mCategoryAdapter = new DamagedProductCategoryAdapter(mPresenter.getCategories());
        mRecyclerCategory.setAdapter(mCategoryAdapter);

        mManageAdapter = new StockPosterQueryAdapter(mPresenter, mPresenter.getProducts());
        ((SimpleItemAnimator) mRecyclerProduct.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerProduct.setAdapter(mManageAdapter);

        mSecondCategoryAdapter = new ProductSecondCategoryAdapter(mPresenter.getSecondCategories());
        mRecyclerSecondCategory.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        mRecyclerSecondCategory.setAdapter(mSecondCategoryAdapter);
        mSecondCategoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the name view counts. Tapping the second category that is already
                // selected does nothing, so its products are not reloaded.
                if (view.getId() == R.id.tv_name) {
                    if (!mPresenter.getSecondCategories().get(position).selected)
                        mPresenter.selectSecondCategory(position);
                }
            }
        });

        mManageAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Every child click registered by StockPosterQueryAdapter toggles the row. That
                // adapter registers only the item container.
                mPresenter.toggleProductSelect(position);
            }
        });

    }

    @Override
    public void initListener() {
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

        });

        // initListener sets this listener on mCategoryAdapter, which initView creates, so initView
        // has to run first.
        mCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 如果已经选中，则跳过处理
                if (!mPresenter.getCategories().get(position).selected) {
                    mPresenter.selectCategory(position);
                }
            }
        });

        cbSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox has already toggled when onClick fires, so isChecked is the new
                // target state. True selects every product in all categories; false clears them
                // all.
                mPresenter.selectAllProducts(cbSelectAll.isChecked());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvGenerateAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the full category tree; the selection travels as each product's
                // isStockPosterSelect flag.
                ProductRouter.openStockPoster(StockPosterMainActivity.this, mPresenter.getCategories());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void notifyCategoryAdapter() {
        mCategoryAdapter.notifyDataSetChanged();
    }

    public void notifyCategoryAdapterByPosition(int position) {
        mCategoryAdapter.notifyItemChanged(position);
    }

    @Override
    public void notifySecondCategoryAdapter() {
        mSecondCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyProductAdapter() {
        mManageAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyProductAdapterByPosition(int position) {
        // Adds the header count because adapter positions include header views, while position
        // indexes only the product list. For example, with one header, product 2 is adapter item
        // 3.
        int index = position + mManageAdapter.getHeaderLayoutCount();
        mManageAdapter.notifyItemChanged(index);
    }

    public void finishLoad() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void setContentRightBackground(boolean notShoke) {
        // The presenter passes true for any category other than the first, which gets the shaped
        // background; the first category gets plain white.
        if (notShoke) {
            mLlContentRight.setBackgroundResource(R.drawable.product_shape_shoke_content_bg);
        } else {
            mLlContentRight.setBackgroundResource(R.color.white);
        }
    }

    @Override
    public void notifyBottomUi(boolean bAllSelected, int count) {
        // count covers selected products in all categories, not only the visible list. Generate
        // stays disabled at 0.
        cbSelectAll.setChecked(bAllSelected);
        tvSelectedNum.setText(count + "");
        tvGenerateAction.setEnabled(count > 0);
    }

}
