/*
 * Lets the user choose how many of each product in an order to return, then submits a refund. The
 * presenter owns the product list and the order number. The activity shows that list through an
 * adapter, forwards the plus and minus taps to the presenter, and exposes the contract's callbacks
 * for redrawing rows, updating the bottom summary, showing the confirmation dialog, and handling
 * success or failure. The return button only requests the amount, and the refund itself is
 * submitted from the dialog's confirm. Success posts a print event and closes the screen, while
 * failure opens the error screen. Each step records an analytics event carrying the order number.
 */
package com.zenvelix.product.ui.order.salesreturn;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.dialog.RefundDialog;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.PrintEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ClickDebounce;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import unnamed.SensorsHelper;

/**
 * 退货
 */
public class SalesReturnActivity extends BusinessMvpActivity<SalesReturnPresenter> implements SalesReturnContract.IView {

    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.rcy_product)
    RecyclerView mRcyProduct;
    @BindView(R2.id.tv_money)
    TextView mTvMoney;
    @BindView(R2.id.tv_num)
    TextView mTvNum;
    @BindView(R2.id.tv_sales_return)
    TextView mTvSalesReturn;
    @BindView(R2.id.ll_bottom)
    LinearLayout mLlBottom;

    /**
     * Created in initView, and initListener dereferences it, so initView has to run before
     * initListener.
     */
    private SalesReturnProductAdapter mProductAdapter;

    /**
     * Kept so refundSuc and startSalesReturnErrorPage can dismiss it; it is null until
     * confirmDialog first runs.
     */
    private RefundDialog mRefundDialog;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_salesreturn;
    }

    @Override
    public void initView() {
        // The adapter is handed whatever list the presenter returns; rows redraw only through
        // notifyAdapter or notifyAdapterByPosition.
        mProductAdapter = new SalesReturnProductAdapter(mPresenter.getProductList());
        mRcyProduct.setAdapter(mProductAdapter);
        ((SimpleItemAnimator) mRcyProduct.getItemAnimator()).setSupportsChangeAnimations(false);
        mRcyProduct.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color
                .product_color_F0F0F2).fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    public void initListener() {
        mProductAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A tap flagged by ClickDebounce as rapid returns early and changes no quantity.
                if (ClickDebounce.isRapidClick()) {
                    return;
                }
                // Only the subtract and add views are handled: subtract passes false and add
                // passes true, and any other child click does nothing.
                if (view.getId() == R.id.iv_subtract) {
                    mPresenter.changeQuantity(position, false);
                } else if (view.getId() == R.id.iv_add) {
                    mPresenter.changeQuantity(position, true);
                }
            }
        });

        mTitleBar.getLeftImageButton().setOnClickListener(v -> {
            // The back event is tracked before finish so it is recorded for this order even as the
            // screen closes.
            SensorsHelper.event().put(ProductEventNames.orderIdKey, mPresenter.getOrderNo())
                    .track(ProductEventNames.setupOrderDetailReturnGoodsReturnEvent);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void finishAc() {
        finish();
    }

    @Override
    public void notifyAdapter(boolean b) {
        // The flag is set before the full redraw so every row is bound with the new mode.
        mProductAdapter.isEditMode = b;
        mProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyAdapterByPosition(int position) {
        mProductAdapter.notifyItemChanged(position);
    }

    @Override
    public void refreshBottomView(int quantity, String money) {
        // The bottom bar stays hidden until the first refresh. A quantity of 0 disables the return
        // button; for example, quantity 2 with money "10.00" shows both values and enables it.
        mLlBottom.setVisibility(View.VISIBLE);
        mTvMoney.setText(getString(R.string.product_price, money));
        mTvNum.setText(getString(R.string.product_sales_return_num, quantity));
        mTvSalesReturn.setEnabled(quantity > 0);
    }

    @Override
    public void confirmDialog(String money) {
        // Each call builds a new dialog and overwrites the stored reference.
        mRefundDialog = new RefundDialog(this, money, new RefundDialog.OnRefundListener() {
            @Override
            public void onConfirm() {
                SensorsHelper.event().put(ProductEventNames.orderIdKey, mPresenter.getOrderNo())
                        .track(ProductEventNames.setupOrderDetailReturnGoodsConfirmContinueEvent);
                // The adapter's current edit mode goes to the presenter. The dialog is not closed
                // here; refundSuc or startSalesReturnErrorPage dismisses it.
                mPresenter.submitRefund(mProductAdapter.isEditMode);
            }

            @Override
            public void onCancel() {
                SensorsHelper.event().put(ProductEventNames.orderIdKey, mPresenter.getOrderNo())
                        .track(ProductEventNames.setupOrderDetailReturnGoodsConfirmCancelEvent);
            }
        });
        mRefundDialog.showPopupWindow();
    }

    @Override
    public void refundSuc(String taskNo) {
        // The null check lets these callbacks run even when no confirmation dialog was ever shown.
        if (mRefundDialog != null) {
            mRefundDialog.dismiss();
        }
        //发送打印的通知
        EventManager.getInstance().postPrintEvent(new PrintEvent(taskNo));
        finish();
    }

    @Override
    public void startSalesReturnErrorPage(String orderNo) {
        if (mRefundDialog != null) {
            mRefundDialog.dismiss();
        }
        // Unlike refundSuc, this does not finish, so this activity stays open beneath the error
        // screen.
        ProductRouter.openSalesReturnError(this, orderNo);
    }


    @OnClick(R2.id.tv_sales_return)
    public void onViewClicked() {
        // This is the same rapid-click guard as the list buttons, on top of the debouncing
        // listener set in the binding class.
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        SensorsHelper.event().put(ProductEventNames.orderIdKey, mPresenter.getOrderNo())
                .track(ProductEventNames.setupOrderDetailReturnGoodsConfirmEvent);
        // This only asks for the refund amount; the actual submission waits for the user to
        // confirm the dialog shown through confirmDialog.
        mPresenter.requestRefundAmount();
    }
}
