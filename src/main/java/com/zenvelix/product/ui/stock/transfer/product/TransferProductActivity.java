/*
 * Lets the user build a transfer from the current store. The presenter supplies the category,
 * second-level category and product lists, which three adapters show directly, and it tells the
 * view which of them to redraw. Tapping a product opens a number dialog whose result goes back to
 * the presenter, which then reports totals through refreshCartView. Counts picked on the scan or
 * search pages come back as a TransferEvent that makes the presenter re-read the selection. The
 * layout and category adapters are those of the purchase screen, and its submit button is
 * relabelled as the step to the confirm page.
 */
package com.zenvelix.product.ui.stock.transfer.product;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.dialog.ProductInputNumDialog;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.TransferEvent;
import com.zenvelix.product.ui.scan.BaseProductScanActivity;
import com.zenvelix.product.ui.stock.purchase.main.PurchaseProductCategoryAdapter;
import com.zenvelix.product.ui.stock.purchase.main.PurchaseProductSecondCategoryAdapter;
import com.zenvelix.product.ui.stock.transfer.confirm.TransferConfirmAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import unnamed.ProductRouter;
import unnamed.TransferManager;

/**
 * Picks the products and counts of a transfer by category, scan or search, then goes on to the
 * confirm page. The selection lives in TransferManager and is dropped when this page closes.
 */
public class TransferProductActivity extends BusinessMvpActivity<TransferProductPresenter> implements TransferProductContract.TransferProductView {

    @BindView(R2.id.commonTitleBar)
    CommonTitleBar mCommonTitleBar;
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
    @BindView(R2.id.tv_style_count)
    TextView mTvStyleCount;
    @BindView(R2.id.tv_several_count)
    TextView mTvSeveralCount;
    @BindView(R2.id.tv_price)
    TextView mTvPrice;
    @BindView(R2.id.tv_purchase)
    TextView mTvSubmit;

    /**
     * All three adapters wrap the presenter's own lists, so the presenter changes the data and
     * this class only calls the notify methods.
     */
    private PurchaseProductCategoryAdapter mCategoryAdapter;
    private PurchaseProductSecondCategoryAdapter mSecondCategoryAdapter;
    private TransferConfirmAdapter mProductAdapter;
    /**
     * Kept in a field so its confirm callback can dismiss the dialog it was created from.
     */
    private ProductInputNumDialog mNumDialog;
    /**
     * Holds the event subscription so onDestroy can end it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_purchase;
    }

    @Override
    public void initView() {
        // Runs before the adapters exist; it needs only the title bar and the presenter's store
        // name.
        refreshStoreNameTo();
        mTvSubmit.setText(R.string.product_transfer_next);
        // Starts disabled; refreshCartView enables it once at least one product style is selected.
        mTvSubmit.setEnabled(false);
        mTvSearchContent.setText(R.string.product_purchase_main_search_title);
        // Pull-to-refresh is turned off here, so the pull gesture does not reach onRefresh below.
        mRefreshLayout.setEnableRefresh(false);
        mCategoryAdapter = new PurchaseProductCategoryAdapter(mPresenter.getCategories());
        mRecyclerCategory.setAdapter(mCategoryAdapter);
        mSecondCategoryAdapter = new PurchaseProductSecondCategoryAdapter(mPresenter.getSecondCategories());
        mRecyclerSecondCategory.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        mRecyclerSecondCategory.setAdapter(mSecondCategoryAdapter);
        // The product adapter reads the presenter's list directly, and change animations are
        // turned off right after so that notifyItemChanged from a count update redraws the row
        // without a cross-fade.
        mProductAdapter = new TransferConfirmAdapter(mPresenter.getProducts());
        ((SimpleItemAnimator) mRecyclerProduct.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerProduct.setAdapter(mProductAdapter);
    }

    @Override
    public void initListener() {
        mCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping the already selected category is ignored, so the presenter is asked to
                // select only on a real change.
                if (!mPresenter.getCategories().get(position).selected) {
                    mPresenter.selectCategory(position);
                }
            }
        });
        mSecondCategoryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a tap on the name child changes the second-level category, and again only
                // if it is not already selected.
                if (view.getId() == R.id.tv_name && !mPresenter.getSecondCategories().get(position).selected) {
                    mPresenter.selectSecondCategory(position);
                }
            }
        });
        mProductAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A new dialog is built on every tap, for the product at the tapped position; the
                // field is overwritten each time.
                mNumDialog = new ProductInputNumDialog(TransferProductActivity.this, -1, mPresenter.getProducts().get(position), 6,
                        new ProductInputNumDialog.OnNumConfirmListener() {
                            @Override
                            public void onNumConfirmed(int number, int totalNum) {
                                // Only the entered number is forwarded; totalNum is not used here.
                                mPresenter.updateSelectHeNum(position, number);
                                mNumDialog.dismiss();
                            }
                        });
                mNumDialog.showPopupWindow();
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // onRefresh passes true as the second argument and onLoadMore passes false;
                // finishLoad stops both indicators when the presenter reports back.
                mPresenter.loadProducts(false, true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.loadProducts(false, false);
            }
        });
        // Counts chosen on the scan or search page.
        EventManager.getInstance().subscribeTransferEvent(new Consumer<TransferEvent>() {
            @Override
            public void accept(TransferEvent event) throws Exception {
                // Selection first, then category counts, both re-read by the presenter; the
                // subscription joins mCompositeDisposable and ends in onDestroy.
                mPresenter.refreshProductSelection();
                mPresenter.refreshCategoryCounts();
            }
        }).addTo(mCompositeDisposable);
    }

    @OnClick(R2.id.layout_scan)
    public void onScanClicked() {
        ProductRouter.openTransferScan(this, BaseProductScanActivity.TYPE_TRANSFER);
    }

    @OnClick(R2.id.layout_search)
    public void onSearchClicked() {
        ProductRouter.openTransferSearch(this, BaseProductScanActivity.TYPE_TRANSFER);
    }

    @OnClick(R2.id.tv_purchase)
    public void onSubmitClicked() {
        // The confirm page gets the source store's name and id; the chosen products travel through
        // TransferManager, not as extras.
        ProductRouter.openTransferConfirm(this, mPresenter.getStoreName(), mPresenter.getStoreId());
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
        // The presenter's index is a data position, and adding the header count gives the adapter
        // position; for example, with one header, data index 4 redraws adapter row 5.
        mProductAdapter.notifyItemChanged(position + mProductAdapter.getHeaderLayoutCount());
    }

    @Override
    public void finishLoad() {
        // Both are stopped because either gesture may have started the request.
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void setContentRightBackground(boolean selected) {
    }

    @Override
    public void refreshCartView(int styleCount, int severalCount, String price) {
        // With styleCount 0 the button is disabled.
        mTvSubmit.setEnabled(styleCount > 0);
        // Appending "" makes a String, so TextView.setText does not treat the int as a string
        // resource id.
        mTvStyleCount.setText(styleCount + "");
        mTvSeveralCount.setText(severalCount + "");
        mTvPrice.setText(getString(R.string.product_price, price));
    }

    @Override
    public void refreshStoreNameTo() {
        mCommonTitleBar.getCenterTextView().setText(getString(R.string.product_transfer_product_title, mPresenter.getStoreName()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The selection is cleared before mCompositeDisposable is disposed, which ends the
        // TransferEvent subscription.
        TransferManager.getInstance().clear();
        mCompositeDisposable.dispose();
    }
}
