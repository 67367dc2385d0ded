/*
 * Shows the returnable products of one order, lets the user change each return quantity, and
 * drives the refund through PSalesReturnPresenter. The screen and the presenter call each other.
 * The quantity icons and the return button call the presenter, and the presenter answers through
 * the SalesReturnView callbacks to redraw rows, refresh the bottom bar, open the RefundDialog or
 * close the screen. The adapter is built on the presenter's own product list, so the presenter
 * edits that list and the activity only notifies the adapter. A confirmed refund ends with the
 * dialog dismissed, a PrintEvent posted with the refund order number, and the activity finished.
 */
package com.zenvelix.product.ui.order.pospal.salesreturn;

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
import com.zenvelix.product.dialog.RefundDialog;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.PrintEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ClickDebounce;
import unnamed.ProductEventNames;
import unnamed.ProductRouter;
import unnamed.SensorsHelper;

public class PSalesReturnActivity extends BusinessMvpActivity<PSalesReturnPresenter> implements PSalesReturnContract.SalesReturnView {

    @BindView(R.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R.id.rcy_product)
    RecyclerView mRcyProduct;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_sales_return)
    TextView mTvSalesReturn;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    /**
     * Kept in a field so refundSuc and startSalesReturnErrorPage can dismiss the dialog opened by
     * confirmDialog; it stays null until the first confirmDialog call.
     */
    private RefundDialog mRefundDialog;
    private PSalesReturnProductAdapter mProductAdapter;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_salesreturn;
    }

    @Override
    public void initView() {
        // The adapter is given the presenter's list instance itself, so products the presenter
        // appends later appear once notifyAdapter is called.
        mProductAdapter = new PSalesReturnProductAdapter(mPresenter.getProducts());
        // Change animations are turned off right after this, so a row redrawn by notifyItemChanged
        // on each quantity tap updates in place without a cross-fade; the cast relies on the
        // default item animator, which is a SimpleItemAnimator.
        mRcyProduct.setAdapter(mProductAdapter);
        ((SimpleItemAnimator) mRcyProduct.getItemAnimator()).setSupportsChangeAnimations(false);
        mRcyProduct.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.product_color_F0F0F2)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initListener() {
        mProductAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps that come too fast are dropped, so a quick double tap cannot change a
                // quantity twice.
                if (ClickDebounce.isRapidClick()) {
                    return;
                }
                // The adapter registers only the subtract and add icons for child clicks; subtract
                // passes false and add passes true to changeQuantity.
                if (view.getId() == R.id.iv_subtract) {
                    mPresenter.changeQuantity(position, false);
                } else if (view.getId() == R.id.iv_add) {
                    mPresenter.changeQuantity(position, true);
                }
            }
        });

        // Back records a tracking event carrying the order number, then closes the screen without
        // any refund.
        mTitleBar.getLeftImageButton().setOnClickListener(v -> {
            SensorsHelper.event()
                .put(ProductEventNames.orderIdKey, mPresenter.getOrderNo())
                .track2(ProductEventNames.setupOrderDetailReturnGoodsReturnEvent);
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void finishAc() {
        finish();
    }

    @Override
    public void notifyAdapter() {
        mProductAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyAdapterByPosition(int position) {
        mProductAdapter.notifyItemChanged(position);
    }

    @Override
    public void refreshBottomView(int num, String priceNum) {
        // num is the total selected quantity and priceNum an amount the presenter has already
        // formatted; the return button is enabled only when num is above zero, so a selection of 0
        // disables it.
        mLlBottom.setVisibility(View.VISIBLE);
        mTvMoney.setText(getString(R.string.product_price, priceNum));
        mTvNum.setText(getString(R.string.product_sales_return_num, num));
        mTvSalesReturn.setEnabled(num > 0);
    }

    @Override
    public void confirmDialog(String amount) {
        // Each call builds a new dialog showing the server's amount and replaces the field;
        // confirming records an event and submits the refund, while cancelling only records an
        // event.
        mRefundDialog = new RefundDialog(this, amount, new RefundDialog.OnRefundListener() {
            @Override
            public void onConfirm() {
                SensorsHelper.event()
                    .put(ProductEventNames.orderIdKey, mPresenter.getOrderNo())
                    .track2(ProductEventNames.setupOrderDetailReturnGoodsConfirmContinueEvent);
                mPresenter.submitRefund();
            }

            @Override
            public void onCancel() {
                SensorsHelper.event()
                    .put(ProductEventNames.orderIdKey, mPresenter.getOrderNo())
                    .track2(ProductEventNames.setupOrderDetailReturnGoodsConfirmCancelEvent);
            }
        });
        mRefundDialog.showPopupWindow();
    }

    @Override
    public void refundSuc(String orderNo) {
        // The null check covers a call made before any dialog was opened.
        if (null != mRefundDialog) {
            mRefundDialog.dismiss();
        }
        // The print event carries the refund order number the server returned, not the order
        // number this screen was opened with.
        EventManager.getInstance().postPrintEvent(new PrintEvent(orderNo));
        finish();
    }

    /**
     * Dismisses any open refund dialog, then routes to the error page for the given order while
     * this screen stays open.
     */
    public void startSalesReturnErrorPage(String orderNo) {
        if (mRefundDialog != null) {
            mRefundDialog.dismiss();
        }
        ProductRouter.openPospalSalesReturnError(this, orderNo);
    }

    @OnClick(R.id.tv_sales_return)
    public void onViewClicked() {
        // Debounced here as well as by the binding's DebouncingOnClickListener. The tap only asks
        // the presenter for the refund amount, and the dialog opens from confirmDialog once that
        // answer arrives.
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        SensorsHelper.event()
            .put(ProductEventNames.orderIdKey, mPresenter.getOrderNo())
            .track2(ProductEventNames.setupOrderDetailReturnGoodsConfirmEvent);
        mPresenter.fetchRefundAmount();
    }
}
