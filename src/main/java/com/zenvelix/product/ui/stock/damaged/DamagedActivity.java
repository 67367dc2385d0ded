/*
 * Runs the damage-report screen: a category column, a horizontal row of second-level categories
 * and a paged product list. All three come from lists owned by DamagedPresenter, and the adapters
 * here render those same list instances. Taps become presenter calls: select a category, open the
 * quantity dialog for a product, load the next page, or submit with a reason. The presenter
 * answers through the DamagedView callbacks, which notify adapters, update the count and submit
 * button, stop the refresh indicators, change the right panel background or close the screen.
 * initListener attaches listeners to the adapters created in initView, so it depends on initView
 * having run first.
 */
package com.zenvelix.product.ui.stock.damaged;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lihang.ShadowLayout;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.dialog.DamageReasonDialog;
import com.zenvelix.product.dialog.StockCheckoutDialog;
import com.zenvelix.product.ui.product.main.ProductSecondCategoryAdapter;
import com.zenvelix.product.ui.scan.BaseProductScanActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ClickDebounce;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import unnamed.SensorsHelper;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class DamagedActivity extends BusinessMvpActivity<DamagedPresenter> implements DamagedContract.DamagedView {
    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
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
    @BindView(R2.id.tv_num)
    TextView mTvNum;
    @BindView(R2.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R2.id.shadow_bottom)
    ShadowLayout mShadowBottom;
    @BindView(R2.id.ll_content_right)
    LinearLayout mLlContentRight;
    @BindView(R2.id.tv_search_content)
    TextView mTvSearchContent;

    /**
     * Each adapter wraps one of the presenter's own lists, so presenter changes show up after a
     * notify call without passing data again.
     */
    private DamagedProductCategoryAdapter mCategoryAdapter;
    private DamagedAdapter mProductAdapter;
    private ProductSecondCategoryAdapter mSecondCategoryAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_damaged;
    }

    @Override
    public void initView() {
        mTvSearchContent.setText(getString(R.string.product_purchase_main_search_title));
        // Pull-to-refresh is turned off, so new pages arrive through the load-more gesture handled
        // in initListener.
        mRefreshLayout.setEnableRefresh(false);
        mCategoryAdapter = new DamagedProductCategoryAdapter(mPresenter.getCategoryList());
        mRecyclerCategory.setAdapter(mCategoryAdapter);
        mProductAdapter = new DamagedAdapter(mPresenter.getProductList());
        ((SimpleItemAnimator) mRecyclerProduct.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerProduct.setAdapter(mProductAdapter);
        mSecondCategoryAdapter = new ProductSecondCategoryAdapter(mPresenter.getSecondCategoryList());
        mRecyclerSecondCategory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerSecondCategory.setAdapter(mSecondCategoryAdapter);
        mSecondCategoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_name) {
                    // Tapping the chip that is already selected is ignored, so it does not restart
                    // paging and reload the same products.
                    if (!mPresenter.getSecondCategoryList().get(position).selected) {
                        mPresenter.selectSecondCategory(position);
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        // The title bar's right text opens the damage history and records an analytics event for
        // it.
        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductRouter.openDamagedHistory(DamagedActivity.this);
                SensorsHelper.event().track(ProductEventNames.stockLossListEvent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same guard as the second-level chips: reselecting the current category would
                // clear the lists and refetch its subcategories for nothing.
                if (!mPresenter.getCategoryList().get(position).selected){
                    mPresenter.selectCategory(position);
                }
            }
        });
        mProductAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                if (id == R.id.iv_subtract) {
                    mPresenter.onProductItemClick(position, false);
                } else if (id == R.id.iv_add) {
                    mPresenter.onProductItemClick(position, true);
                }
            }
        });
        mProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The dialog gets the tapped row's index and product plus the constant 3.
                        // It hands the index back with the two chosen counts, so the presenter
                        // updates exactly that row.
                        new StockCheckoutDialog(DamagedActivity.this, position, mPresenter.getProductList().get(position), 3, new StockCheckoutDialog.ConfirmListener() {
                            @Override
                            public void onConfirm(int position, int heNum, int keNum) {
                                mPresenter.updateSelectedNum(position, heNum, keNum);
                            }
                        }).showPopupWindow();
                    }
                }
        );
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            // load-more loads the next page, refresh reloads from the first page
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Neither call shows the loading dialog, because the refresh layout already shows
                // its own indicator; finishLoad stops it when the response arrives.
                mPresenter.loadProducts(false, false);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                mPresenter.loadProducts(false, true);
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
        mProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyProductAdapterByPosition(int position) {
        // The presenter passes an index into its product list, and adding the header count turns
        // it into an adapter position; for example, index 2 with one header refreshes adapter row
        // 3.
        mProductAdapter.notifyItemChanged(position + mProductAdapter.getHeaderLayoutCount());
    }

    @Override
    public void finishLoad() {
        // One callback serves both gestures, so both indicators are stopped whichever one started
        // the request.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    public void showProductDialog(ProductEntity productEntity, int position) {

    }

    @Override
    public void refreshButtonView(int num, boolean enable) {
        // The presenter passes the total selected count and whether it is above zero. A disabled
        // button receives no clicks, so onClick cannot open the reason dialog with nothing to
        // report.
        mTvNum.setText(getString(R.string.product_damaged_num, num));
        mTvSubmit.setEnabled(enable);
    }

    @Override
    public void openSettingActivity() {
        // Called once a submission succeeds; it closes this screen.
        finish();
    }

    @OnClick(R2.id.tv_submit)
    public void onClick() {
        // The reason typed in the dialog goes straight to the presenter, which sends it with the
        // items held by TakeStockManager.
        new DamageReasonDialog(this, new DamageReasonDialog.DamageReasonListener() {
            @Override
            public void onReasonConfirmed(String damageReason) {
                mPresenter.submitDamage(damageReason);
            }
        }).showPopupWindow();
    }

    @Override
    public void setContentRightBackground(boolean isBottomTabSelect) {
        // The presenter passes true whenever a category other than the first is selected.
        if (isBottomTabSelect) {
            mLlContentRight.setBackgroundResource(R.drawable.product_shape_shoke_content_bg);
        } else {
            mLlContentRight.setBackgroundResource(R.color.white);
        }
    }

    @OnClick({R2.id.layout_scan})
    public void onMIvScanClicked() {
        // Rapid repeat taps are dropped before tracking, so neither the analytics event nor a
        // second scan screen fires.
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        SensorsHelper.event().put(ProductEventNames.appButtonNameKey, "scan")
                .track(ProductEventNames.stockDamagedTopClickEvent);
        // TYPE_DAMAGED (5) is passed to the router unchanged, the same as for search below.
        ProductRouter.openDamagedScan(this,BaseProductScanActivity.TYPE_DAMAGED);
    }

    @OnClick({R2.id.layout_search})
    public void onMLayoutSearchContentClicked() {
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        SensorsHelper.event().put(ProductEventNames.appButtonNameKey, "search")
                .track(ProductEventNames.stockDamagedTopClickEvent);
        // Search records the same event as scan; the two are told apart only by the button-name
        // value.
        ProductRouter.openDamagedSearch(this,5);
    }


}
