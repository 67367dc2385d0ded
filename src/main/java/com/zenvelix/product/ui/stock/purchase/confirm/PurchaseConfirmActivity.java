/*
 * Shows the products currently selected in PurchaseStockManager, either for stocking in or for
 * removal, with running totals and a submit button. The presenter holds the mode and the product
 * list. initView builds the adapter over that list and sets the mode-dependent titles.
 * initListener lets each row open a StockCheckoutDialog whose result goes back through
 * updateCartItem. Tapping submit opens a CommonDialog; its confirm runs submitPurchase or
 * submitRemoval, and the presenter then calls the View methods at the bottom to redraw rows and
 * totals or to open the detail page.
 */
package com.zenvelix.product.ui.stock.purchase.confirm;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lihang.ShadowLayout;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.dialog.CommonDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.dialog.StockCheckoutDialog;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.PurchaseEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import unnamed.SensorsHelper;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import unnamed.PurchaseStockManager;

public class PurchaseConfirmActivity extends BusinessMvpActivity<PurchaseConfirmPresenter> implements PurchaseConfirmContract.View {
    @BindView(R2.id.commonTitleBar)
    CommonTitleBar mCommonTitleBar;
    @BindView(R2.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R2.id.smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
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
     * Created in initView; initListener and both notify methods dereference it, so initView must
     * run before any of them.
     */
    private PurchaseConfirmAdapter mAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_purchase_confirm;
    }

    @Override
    public void initView() {
        // The mode comes from the presenter, so the presenter's init must already have restored
        // it; false gives the removal title to both the title bar and the submit text.
        if (!mPresenter.isPutInStorage()) {
            mCommonTitleBar.getCenterTextView().setText(getString(R.string.product_purchase_confirm_removal_title));
            mTvPurchase.setText(R.string.product_purchase_confirm_removal_title);
        } else {
            mCommonTitleBar.getCenterTextView().setText(getString(R.string.product_purchase_confirm_title));
            mTvPurchase.setText(R.string.product_purchase_confirm_title);
        }
        mAdapter = new PurchaseConfirmAdapter(mPresenter.getProductList());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        // Each row tap opens a checkout dialog for that row's product; the dialog returns the
        // index and two amounts, which updateCartItem applies before a PurchaseEvent is posted.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            new StockCheckoutDialog(PurchaseConfirmActivity.this,
                    position,
                    mPresenter.getProductList().get(position),
                    2,
                    (index, selectAmount, randomSelectAmount) -> {
                        mPresenter.updateCartItem(index, selectAmount, randomSelectAmount);
                        EventManager.getInstance().postPurchaseEvent(new PurchaseEvent());
                    }).showPopupWindow();
        });
    }

    @OnClick(R2.id.tv_purchase)
    public void onViewClicked() {
        CommonDialog dialog = new CommonDialog(this);
        // The dialog text is formatted once, from the manager's totals at the moment of the tap,
        // e.g. kind count 3, total 12 and the price string, so later changes do not alter an open
        // dialog.
        if (mPresenter.isPutInStorage()) {
            dialog.setTitle(getString(R.string.product_confirm_storage));
            dialog.setContent(getString(R.string.product_dialog_confirm_content, PurchaseStockManager.getInstance().getSelectedKindCount(), PurchaseStockManager.getInstance().getTotalSelectedNum(), PurchaseStockManager.getInstance().getTotalPrice()));
            dialog.setConfirmText(getString(R.string.product_dialog_confirm_confirm));
        } else {
            dialog.setTitle(getString(R.string.product_purchase_confirm_removal_title));
            dialog.setContent(getString(R.string.product_dialog_confirm_removal_content, PurchaseStockManager.getInstance().getSelectedKindCount(), PurchaseStockManager.getInstance().getTotalSelectedNum(), PurchaseStockManager.getInstance().getTotalPrice()));
            dialog.setConfirmText(getString(R.string.product_purchase_confirm_removal_title));
        }
        dialog.setCancelText(getString(R.string.product_dialog_back_cancel));
        dialog.setListener(new CommonDialog.CommonDialogListener() {
            @Override
            public void onCancel() {
                // Cancel is tracked in both modes, using the same counts as the confirm event.
                SensorsHelper
                        .event()
                        .put(ProductEventNames.appProductKindNumKey, PurchaseStockManager.getInstance().getSelectedKindCount())
                        .put(ProductEventNames.appProductNumKey, PurchaseStockManager.getInstance().getTotalSelectedNum())
                        .put(ProductEventNames.appDialogButtonNameKey, "cancel")
                        .track2(ProductEventNames.stockPurchaseConfirmDialogButtonClickEvent);
            }

            @Override
            public void onConfirm() {
                // The mode is checked again at confirm time; stocking in passes the order number
                // as the remark and is tracked, while removal submits with no tracking.
                if (mPresenter.isPutInStorage()) {
                    mPresenter.submitPurchase(mPresenter.getEcigOrderNo());
                    SensorsHelper
                            .event()
                            .put(ProductEventNames.appProductKindNumKey, PurchaseStockManager.getInstance().getSelectedKindCount())
                            .put(ProductEventNames.appProductNumKey, PurchaseStockManager.getInstance().getTotalSelectedNum())
                            .put(ProductEventNames.appDialogButtonNameKey, "confirm")
                            .track2(ProductEventNames.stockPurchaseConfirmDialogButtonClickEvent);
                } else {
                    mPresenter.submitRemoval();
                }
            }
        });
        dialog.showPopupWindow();
        // This is recorded on every tap of the submit text, whether or not the dialog is later
        // confirmed.
        SensorsHelper.event()
                .put(ProductEventNames.appProductKindNumKey, PurchaseStockManager.getInstance().getSelectedKindCount())
                .put(ProductEventNames.appProductNumKey, PurchaseStockManager.getInstance().getTotalSelectedNum())
                .track2(ProductEventNames.stockPurchaseConfirmClickEvent);
    }

    @Override
    public void notifyProductAdapterByPosition(int position) {
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public void refreshCartView(int styleCount, int severalCount, String price) {
        // Submitting is possible only while at least one kind is selected, e.g. styleCount 0
        // disables the button and 2 enables it.
        mTvPurchase.setEnabled(styleCount > 0);
        mTvStyleCount.setText(styleCount+"");
        mTvSeveralCount.setText(severalCount+"");
        mTvPrice.setText(getString(R.string.product_price,price));
    }


    @Override
    public void notifyProductAdapter() {
        // Redraws every row, then posts a PurchaseEvent so that other listeners learn the
        // selection changed.
        mAdapter.notifyDataSetChanged();
        EventManager.getInstance().postPurchaseEvent(new PurchaseEvent());
    }

    @Override
    public void showPurchaseDetails(int purchaseId) {
        // Both detail routes pass the returned id as a string and differ only in the last flag,
        // which is true after stocking in and false after removal.
        ProductRouter.openPurchaseDetail(this, purchaseId+"", false, true);
    }

    @Override
    public void showRemovalDetails(int purchaseId) {
        ProductRouter.openPurchaseDetail(this, purchaseId+"", false, false);
    }
}
