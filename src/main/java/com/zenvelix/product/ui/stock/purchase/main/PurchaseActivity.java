/*
 * Screen where products are picked for stock-in or for stock-out. The presenter's isPutInStorage
 * flag chooses the mode, and that mode sets the titles, dialog types and route types. The three
 * adapters display lists owned by the presenter. The presenter changes those lists and calls back
 * through the notify methods, finishLoad and refreshCartView. Tapping a product opens a quantity
 * dialog, and its result goes back to the presenter. Picked quantities live in the
 * PurchaseStockManager singleton, which is cleared when the screen is left or destroyed. Event-bus
 * subscriptions are gathered in one CompositeDisposable, which is disposed in onDestroy.
 */
package com.zenvelix.product.ui.stock.purchase.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lihang.ShadowLayout;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.dialog.CustomDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.dialog.EnterOrderNumDialog;
import com.zenvelix.product.dialog.ProductBaseNoExistDialog;
import com.zenvelix.product.dialog.StockCheckoutDialog;
import com.zenvelix.product.event.AddProductSuccessEvent;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.ProductNoExistEvent;
import com.zenvelix.product.event.PurchaseEvent;
import com.zenvelix.product.ui.product.add.ProductAddActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.SensorsHelper;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import unnamed.PurchaseStockManager;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import unnamed.StringResUtils;

/**
 * @Description 入库-采购入库
 */
public class PurchaseActivity extends BusinessMvpActivity<PurchasePresenter> implements PurchaseContract.PurchaseView {
    private static final String TAG = "PurchaseActivity";
    @BindView(R2.id.commonTitleBar)
    CommonTitleBar mCommonTitleBar;
    @BindView(R2.id.collapsingToolbarLayout)
    CollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R2.id.bar_layout)
    AppBarLayout mBarLayout;
    @BindView(R2.id.tv_search_content)
    TextView mTvSearchContent;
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
    @BindView(R2.id.tv_style_count)
    TextView mTvStyleCount;
    @BindView(R2.id.tv_style_unit)
    TextView mTvStyleUnit;
    @BindView(R2.id.tv_several_count)
    TextView mTvSeveralCount;
    @BindView(R2.id.tv_several_unit)
    TextView mTvSeveralUnit;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.tv_price_unit)
    TextView mTvPriceUnit;
    @BindView(R2.id.tv_purchase)
    TextView mTvPurchase;
    @BindView(R2.id.shadow_bottom)
    ShadowLayout mShadowBottom;
    /**
     * Each adapter wraps a list returned by the presenter, so the presenter's changes show up once
     * the matching notify method is called.
     */
    private PurchaseProductAdapter mProductAdapter;
    private PurchaseProductCategoryAdapter mCategoryAdapter;
    private PurchaseProductSecondCategoryAdapter mSecondCategoryAdapter;
    /**
     * Holds the three EventManager subscriptions made in initListener so they can all be disposed
     * together in onDestroy.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_purchase;
    }

    @Override
    public void initView() {
        // The title and the submit button text both follow the mode: the purchase title for
        // stock-in, the removal title otherwise.
        if (mPresenter.isPutInStorage()) {
            mCommonTitleBar.getCenterTextView().setText(getString(R.string.product_purchase_main_title));
            mTvPurchase.setText(getString(R.string.product_purchase_main_title));
        } else {
            mCommonTitleBar.getCenterTextView().setText(getString(R.string.product_purchase_removal_title));
            mTvPurchase.setText(getString(R.string.product_purchase_removal_title));
        }
        mTvSearchContent.setText(R.string.product_purchase_main_search_title);
        // Only pull-down refresh is turned off here. The load-more listener set in initListener
        // still drives paging.
        mRefreshLayout.setEnableRefresh(false);
        //category
        mCategoryAdapter = new PurchaseProductCategoryAdapter(mPresenter.getCategories());
        mRecyclerCategory.setAdapter(mCategoryAdapter);
        //product
        mProductAdapter = new PurchaseProductAdapter(mPresenter.getProducts(), mPresenter.isPutInStorage());
        ((SimpleItemAnimator) mRecyclerProduct.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off just above, so single-row updates through
        // notifyProductAdapterByPosition redraw without a cross-fade. The cast assumes the
        // RecyclerView still has its default item animator.
        mRecyclerProduct.setAdapter(mProductAdapter);
        //header
        initHeader();
        // The order-number prompt appears only in stock-in mode, and only once, when the views are
        // set up.
        if(mPresenter.isPutInStorage()){
            showInputCigNoDialog();
        }
    }

    /**
     * Sets up the horizontal second-level category row and sends taps on an item's name to the
     * presenter.
     */
    private void initHeader() {
        //二级品类
        mSecondCategoryAdapter = new PurchaseProductSecondCategoryAdapter(mPresenter.getSecondCategories());
        mRecyclerSecondCategory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerSecondCategory.setAdapter(mSecondCategoryAdapter);
        mSecondCategoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only taps on the tv_name child are handled. Tapping a category that is already
                // selected does nothing, so the same selection is not applied again.
                if (view.getId() == R.id.tv_name) {
                    if (mPresenter.getSecondCategories().get(position).selected) {
                        //do nothing

                    } else {
                        mPresenter.selectSecondCategory(position);

                    }
                }
            }
        });
    }

    @Override
    public void initListener() {
        // The title-bar back button goes through the same exit check as the system back key.
        mCommonTitleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWithClear();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //category
        mCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The first-level categories use the same guard: tapping the selected one is
                // ignored.
                if (!mPresenter.getCategories().get(position).selected) {
                    mPresenter.selectCategory(position);
                }
            }
        });
        //product
        mProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog type is 2 in stock-in mode and 7 otherwise.
                int type = mPresenter.isPutInStorage() ? 2 : 7;
                // The row position goes into the dialog and comes back in onConfirm, so the
                // presenter updates the product at that index with the chosen counts.
                StockCheckoutDialog dialog = new StockCheckoutDialog(PurchaseActivity.this, position,
                        mPresenter.getProducts().get(position), type, new StockCheckoutDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(int position, int cigNum, int productNum) {
                        //选择结果刷新
                        mPresenter.updateProductSelection(position, cigNum, productNum);
                    }
                });
                dialog.showPopupWindow();
            }
        });
        //refresh
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Both callbacks load without the loading indicator. A refresh starts over, and a
                // load-more fetches the next page.
                mPresenter.loadProducts(false, true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadProducts(false, false);
            }
        });
        //purchase event
        EventManager.getInstance().subscribePurchaseEvent(new Consumer<PurchaseEvent>() {
            @Override
            public void accept(PurchaseEvent event) throws Exception {
                // On each purchase event, the products are synced with the cart first and the
                // category counts are refreshed after that.
                mPresenter.syncProductsToCart();
                mPresenter.refreshCategoryCounts();
            }
        }).addTo(mCompositeDisposable);
        //add product success event
        EventManager.getInstance().subscribeAddProductSuccessEvent(new Consumer<AddProductSuccessEvent>() {
            @Override
            public void accept(AddProductSuccessEvent event) throws Exception {
                // A newly added product is not in the list, so the position is -1 and the type is
                // fixed at 2. The result is saved against the event's product entity rather than a
                // row index.
                StockCheckoutDialog dialog = new StockCheckoutDialog(PurchaseActivity.this, -1,
                        event.productEntity, 2, new StockCheckoutDialog.ConfirmListener() {
                    @Override
                    public void onConfirm( int position, int cigNum, int productNum) {
                        mPresenter.saveProductSelection(cigNum, productNum, event.productEntity);

                    }
                });
                dialog.showPopupWindow();
            }
        }).addTo(mCompositeDisposable);
        //product not exit event
        EventManager.getInstance().subscribeProductNoExistEvent(new Consumer<ProductNoExistEvent>() {
            @Override
            public void accept(ProductNoExistEvent event) throws Exception {
                // Only not-found events of type 2 open the dialog here; events of other types are
                // ignored by this screen.
                if (event.type == 2) {
                    showBaseNoExistDialog();
                }
            }
        }).addTo(mCompositeDisposable);
    }

    /**
     * Offers to create a product that was not found. Confirming opens the add screen with the
     * purchase source. Both confirm and cancel are sent to Sensors tracking with a button label.
     */
    private void showBaseNoExistDialog() {
        ProductBaseNoExistDialog productBaseNoExistDialog = new ProductBaseNoExistDialog(this, new ProductBaseNoExistDialog.Callback() {
            @Override
            public void onConfirm() {
                ProductRouter.openAdd(PurchaseActivity.this, ProductAddActivity.SOURCE_PRODUCT_PURCHASE);
                SensorsHelper.event().put(ProductEventNames.scanCreateValue, "新增").track2(ProductEventNames.inboundProductScanEvent);
            }

            @Override
            public void onCancel() {
                SensorsHelper.event().put(ProductEventNames.scanCreateValue, "取消").track2(ProductEventNames.inboundProductScanEvent);
            }
        });
        productBaseNoExistDialog.showPopupWindow();
    }

    @Override
    public void notifyCategoryAdapter() {
        mCategoryAdapter.notifyDataSetChanged();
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
        // Adapter positions include header views, so the data index is shifted by the header
        // count: with one header, product 3 is adapter item 4.
        mProductAdapter.notifyItemChanged(position + mProductAdapter.getHeaderLayoutCount());
    }

    @Override
    public void finishLoad() {
        // Both spinners are stopped because the caller does not say whether a refresh or a
        // load-more just finished.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void setContentRightBackground(boolean selected) {
    }

    public void showProductDialog(ProductEntity entity, int position) {
    }

    @Override
    public void refreshCartView(int styleCount, int severalCount, String price) {
        // Submit is enabled only when at least one style is chosen. Counts are shown as plain
        // integers, and the price is put into a formatted string resource.
        mTvPurchase.setEnabled(styleCount > 0);
        mTvStyleCount.setText(styleCount + "");
        mTvSeveralCount.setText(severalCount + "");
        mTvPrice.setText(getString(R.string.product_price, price));
    }

    public void notifyCategoryAdapterByPosition(int position) {
        mCategoryAdapter.notifyItemChanged(position);
    }

    @OnClick(R2.id.layout_scan)
    public void onMIvScanClicked() {
        // The scan screen gets type 2 in stock-in mode and 10 otherwise; the search button below
        // uses the same mapping.
        int type = mPresenter.isPutInStorage() ? 2 : 10;
        ProductRouter.openPurchaseScan(this, type);
        SensorsHelper.event()
                .put(ProductEventNames.appButtonNameKey, "scan")
                .track2(ProductEventNames.stockPurchaseTopClickEvent);
    }

    @OnClick(R2.id.layout_search)
    public void onMSearchClicked() {
        int type = mPresenter.isPutInStorage() ? 2 : 10;
        ProductRouter.openPurchaseSearch(this, type);
        SensorsHelper.event()
                .put(ProductEventNames.appButtonNameKey, "search")
                .track2(ProductEventNames.stockPurchaseTopClickEvent);
    }

    @OnClick(R2.id.tv_purchase)
    public void onMTvPurchaseClicked() {
        // Only stock-in submissions send the Sensors event with the chosen kind count and total
        // quantity. Both modes then open the confirm screen with the mode flag and the presenter's
        // keyword.
        if (mPresenter.isPutInStorage()) {
            //入库
            SensorsHelper.event()
                    .put(ProductEventNames.appProductKindNumKey, PurchaseStockManager.getInstance().getSelectedKindCount())
                    .put(ProductEventNames.appProductNumKey, PurchaseStockManager.getInstance().getTotalSelectedNum())
                    .track2(ProductEventNames.stockPurchaseSubmitClickEvent);
            ProductRouter.openPurchaseConfirm(this, true,mPresenter.getKeyword());
        } else {
            ProductRouter.openPurchaseConfirm(this, false,mPresenter.getKeyword());
        }
    }

    @Override
    public void onDestroy() {
        // The singleton is cleared on every destroy, so the next opening of this screen starts
        // with no selections. Disposing the subscriptions stops events from reaching this
        // destroyed activity.
        super.onDestroy();
        //每次入库列表页销毁都清空所有内存中的数据
        PurchaseStockManager.getInstance().clearAll();
        mCompositeDisposable.dispose();
    }

    /**
     * With at least one item chosen, a confirm dialog is shown: confirm clears the selections and
     * finishes, cancel stays on the screen, and each choice is tracked. With nothing chosen, the
     * selections are cleared and the screen closes at once.
     */
    private void finishWithClear() {
        if (PurchaseStockManager.getInstance().getTotalSelectedNum() > 0) {
            String content = mPresenter.isPutInStorage() ?
                    getString(R.string.product_dialog_back_content) : getString(R.string.product_dialog_back_removal_content);
            CustomDialog dialog = new CustomDialog(this,content ,
                    getString(R.string.product_dialog_back_confirm), getString(R.string.product_dialog_back_cancel),
                    new CustomDialog.CustomDialogListener() {
                        @Override
                        public void onConfirm() {
                            PurchaseStockManager.getInstance().clearAll();
                            SensorsHelper.event()
                                    .put(ProductEventNames.appDialogButtonNameKey, "confirm")
                                    .track2(ProductEventNames.stockPurchaseExitDialogButtonClickEvent);
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            SensorsHelper.event()
                                    .put(ProductEventNames.appDialogButtonNameKey,"cancel")
                                    .track2(ProductEventNames.stockPurchaseExitDialogButtonClickEvent);
                        }
                    });
            dialog.showPopupWindow();
            SensorsHelper.event().track2(ProductEventNames.stockPurchaseExitDialogShowEvent);
        } else {
            PurchaseStockManager.getInstance().clearAll();
            finish();

        }
    }

    @Override
    public void onBackPressed() {
        // The system back key is routed through the same exit check as the title-bar back button.
        finishWithClear();
    }

    /**
     * Asks for an order number. A non-empty entry becomes the presenter's keyword; an empty entry
     * or cancel leaves the keyword as it was.
     */
    private void showInputCigNoDialog() {
        EnterOrderNumDialog enterOrderNumDialog = new EnterOrderNumDialog(this, new EnterOrderNumDialog.OrderNumListener() {
            @Override
            public void onConfirm(String orderNum) {
                if (!StringResUtils.isEmpty(orderNum)) {
                    mPresenter.setKeyword(orderNum);
                }
            }

            @Override
            public void onCancel() {

            }

        });
        enterOrderNumDialog.showPopupWindow();

    }
}
