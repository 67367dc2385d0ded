/*
 * Runs the stock-count screen: a left category list, a horizontal sub-category strip and a product
 * list that loads more pages as the user scrolls. All three adapters are built over lists obtained
 * from the presenter. The presenter changes those lists and then calls back the notify methods
 * here to redraw them. Tapping a product opens a count dialog whose single and carton numbers go
 * to saveTakeStock. The title-bar submit button confirms the count and then either submits or
 * offers to discard local data. initListener attaches listeners to adapters created in initView,
 * so it must run after initView.
 */
package com.zenvelix.product.ui.stock.check.takestock;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.dialog.CustomDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.CategoryEntity;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.data.entity.TakeStockSummaryEntity;
import com.zenvelix.product.dialog.StockCheckoutDialog;
import com.zenvelix.product.ui.product.main.ProductSecondCategoryAdapter;
import com.zenvelix.product.ui.scan.BaseProductScanActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ClickDebounce;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import unnamed.SensorsHelper;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import unnamed.TakeStockPrefs;

/**
 * 开始盘点页面
 */
public class TakeStockActivity extends BusinessMvpActivity<TakeStockPresenter> implements TakeStockContract.TakeStockView {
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
    @BindView(R2.id.ll_content_right)
    LinearLayout mLlContentRight;
    @BindView(R2.id.tv_search_content)
    TextView mTvSearchContent;
    /**
     * Each adapter wraps a list taken from the presenter. After the presenter changes that list,
     * the matching notify method below must run before the change is drawn.
     */
    private TakeStockProductCategoryAdapter mCategoryAdapter;
    private ProductSecondCategoryAdapter mSecondCategoryAdapter;
    private TakeStockProductAdapter mProductAdapter;
    /**
     * Reassigned each time a submit tip or submit exception is shown, so these fields only ever
     * reference the latest such dialog.
     */
    CustomDialog mCustomDialog;
    CustomDialog mExceptionDialog;
    @Override
    public int getContentViewId() {
        return R.layout.product_activity_takestock;
    }

    @Override
    public void initView() {
        mTvSearchContent.setText(getString(R.string.product_purchase_main_search_title));
        // Pull-to-refresh is disabled, so only load-more at the bottom of the list reaches
        // loadProducts. The onRefresh branch stays idle unless refresh is switched back on.
        mRefreshLayout.setEnableRefresh(false);
        //左侧产品线分类
        mCategoryAdapter = new TakeStockProductCategoryAdapter(mPresenter.getCategories());
        mRecyclerCategory.setAdapter(mCategoryAdapter);

        mProductAdapter = new TakeStockProductAdapter(mPresenter.getProducts());
        //取消item变化时的闪动效果
        ((SimpleItemAnimator) mRecyclerProduct.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerProduct.setAdapter(mProductAdapter);
        initHeader();
    }

    /**
     * Builds the horizontal sub-category strip. It shares its list with the presenter, so
     * selectSubCategory changes what this adapter shows.
     */
    private void initHeader() {
        mSecondCategoryAdapter = new ProductSecondCategoryAdapter(mPresenter.getSubCategories());
        mRecyclerSecondCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerSecondCategory.setAdapter(mSecondCategoryAdapter);
        mSecondCategoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the name child view count. Tapping an already selected sub-category
                // is ignored, so the same products are not reloaded.
                if (view.getId() == R.id.tv_name) {
                    if (!mPresenter.getSubCategories().get(position).selected) {
                        mPresenter.selectSubCategory(position);
                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        mTitleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A rapid repeat tap is still reported to analytics but opens no second dialog.
                if (ClickDebounce.isRapidClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The confirmation text is formatted with the presenter's current counted-item
                // total.
                mCustomDialog = new CustomDialog(TakeStockActivity.this, getString(R.string.product_take_stock_submit_tip,mPresenter.getTakeStockCount()), getString(R.string.common_confirm), getString(R.string.common_cancel), new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        // TextUtils.isEmpty treats both null and zero-length as empty. Without a
                        // stored name the submit is replaced by the exception dialog.
                        if(TextUtils.isEmpty(TakeStockPrefs.getNewName())){
                            showSubmitException();
                        }else{
                            mPresenter.submitTakeStock();
                        }
                    }
                });
                mCustomDialog.showPopupWindow();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reselecting the current category does nothing, which avoids a redundant reload
                // of its products.
                if (!mPresenter.getCategories().get(position).selected) {
                    mPresenter.selectCategory(position);
                }
            }
        });

        mProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickDebounce.isRapidClick()) {
                    return;
                }
                ProductEntity productEntity = mPresenter.getProducts().get(position);
                // Seeds the editable count with the recorded stock, so the dialog opens showing
                // the current figure instead of a stale earlier entry.
                productEntity.single_stock_num = productEntity.single_stock;
                StockCheckoutDialog dialog = new StockCheckoutDialog(TakeStockActivity.this, position, productEntity, 8, new StockCheckoutDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(int position, int single, int carton) {
                        // The dialog hands back the same list position with the entered single and
                        // carton counts, and the presenter stores them against that product.
                        mPresenter.saveTakeStock(position, single, carton);
                    }
                });
                dialog.showPopupWindow();
            }
        });

        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // The second argument tells refresh from load-more: true here, false in
                // onLoadMore.
                mPresenter.loadProducts(false, true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadProducts(false, false);
            }
        });
    }


    /**
     * Confirming discards the locally saved counts and closes the screen. Cancelling leaves the
     * user on the page with the counts intact.
     */
    private void showSubmitException() {
        mExceptionDialog = new CustomDialog(this, getString(R.string.product_take_stock_exception), getString(R.string.common_confirm), getString(R.string.common_cancel), new CustomDialog.CustomDialogListener() {

            @Override
            public void onConfirm() {
            mPresenter.clearLocalStock();
            finish();
            }

            @Override
            public void onCancel() {

            }
        });
        mExceptionDialog.showPopupWindow();
    }

    @Override
    public void onBackPressed() {
        // The system back key leads to the same exit prompt as the title-bar back button, so
        // leaving always asks first.
        showExitDialog();
    }

    @Override
    public void notifyCategoryAdapter() {
        mCategoryAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike the product variant, this adds no header offset, and it is not part of the view
     * contract.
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
        mProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyProductAdapterByPosition(int position) {
        // Presenter positions count data rows only, so header rows are added back. For example,
        // with one header, data position 3 is adapter row 4.
        mProductAdapter.notifyItemChanged(position + mProductAdapter.getHeaderLayoutCount());
    }

    @Override
    public void finishLoad() {
        // Both calls are made so that whichever indicator is currently running stops, whether the
        // load came from refresh or load-more.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void refreshSubmitBtn(boolean enable) {
        mTitleBar.getRightTextView().setEnabled(enable);
        // The colour follows the enabled flag, so a disabled submit button looks grey as well as
        // ignoring taps.
        mTitleBar.getRightTextView().setTextColor(ContextCompat.getColor(this, enable ? R.color.product_color_00AF98 : R.color.product_color_E1E1E1));
    }


    @Override
    public void openTakeStockSummary(TakeStockSummaryEntity content) {
        ProductRouter.openTakeStockSummary(this, content);
    }

    @Override
    public void setContentRightBackground(boolean isEmpty) {
        // An empty right-hand pane gets the bordered drawable, and a filled one gets a plain white
        // background.
        if (isEmpty) {
            mLlContentRight.setBackgroundResource(R.drawable.product_shape_shoke_content_bg);
        } else {
            mLlContentRight.setBackgroundResource(R.color.white);
        }
    }

    private void showExitDialog() {
        // The negative button clears every locally saved count and finishes the activity. The
        // positive button only dismisses the prompt, keeping the session.
        new CustomDialog(
                this,
                getString(R.string.product_take_stock_exit_tip),
                getString(R.string.product_take_stock_exit_confirm),
                getString(R.string.product_take_stock_exit_cancel),
                new CustomDialog.CustomDialogListener() {
                    @Override
                    public void onCancel() {
                        mPresenter.clearAllLocalStock();
                        finish();
                    }

                    @Override
                    public void onConfirm() {

                    }
                }
        ).showPopupWindow();
    }

    public void showProductDialog(ProductEntity item, int updatePosition) {
    }

    @OnClick(R2.id.layout_scan)
    public void onMIvScanClicked() {
        if(ClickDebounce.isRapidClick()){
            return;
        }
        // Logs the tap under the shared top-bar event, with the button-name property telling scan
        // from search.
        SensorsHelper.event().addProperty(ProductEventNames.appButtonNameKey,"scan").track2(ProductEventNames.stockInventoryTopClickEvent);
        // TYPE_CHECK (4) is the same value passed when opening search.
        ProductRouter.openCheckScan(this,BaseProductScanActivity.TYPE_CHECK);
    }

    @OnClick(R2.id.layout_search)
    public void onMTvSearchContentClicked() {
        if(ClickDebounce.isRapidClick()){
            return;
        }
        SensorsHelper.event().addProperty(ProductEventNames.appButtonNameKey,"search").track2(ProductEventNames.stockInventoryTopClickEvent);
        // Logged under the same event as scan, with the button-name property set to search.
        ProductRouter.openCheckSearch(this,4);

    }


}
