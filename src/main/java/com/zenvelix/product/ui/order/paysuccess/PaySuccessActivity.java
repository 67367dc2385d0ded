/*
 * Payment success screen that fills its labels from an AddOrderEntity the presenter passes to
 * setViewShow, and shows an order QR bitmap passed to setOrderQRShow. The print, continue-order
 * and back-home buttons call into the presenter and record analytics events. The title bar back
 * button, the system back button and back home all also call mPresenter.showMemberCode. The
 * presenter calls back through showPrintFail, showSetReceiptSpec and finishAc.
 */
package com.zenvelix.product.ui.order.paysuccess;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.boothprint.base.BusinessMvpBtActivity;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.AddOrderEntity;
import com.zenvelix.product.dialog.OrderContinueDialog;
import com.zenvelix.product.dialog.PrintFailDialog;
import com.zenvelix.product.dialog.ReceiptSpecsSetDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.AppUtils;
import unnamed.ClickDebounce;
import unnamed.ProductEventNames;
import unnamed.SensorsHelper;
import unnamed.UserManager;

/**
 * 支付成功页面
 */

public class PaySuccessActivity extends BusinessMvpBtActivity<PaySuccessPresenter> implements PaySuccessContract.PaySuccessView {

    private final static String TAG = "PaySuccessActivity";
    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.tv_money)
    TextView mTvMoney;
    @BindView(R2.id.tv_flower)
    TextView mTvFlower;
    @BindView(R2.id.tv_order_no_tip)
    TextView mTvOrderNoTip;
    @BindView(R2.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R2.id.tv_store_name_tip)
    TextView mTvStoreNameTip;
    @BindView(R2.id.tv_store_name)
    TextView mTvStoreName;
    @BindView(R2.id.tv_member_no_tip)
    TextView mTvMemberNoTip;
    @BindView(R2.id.tv_member_no)
    TextView mTvMemberNo;
    @BindView(R2.id.tv_payment_tip)
    TextView mTvPaymentTip;
    @BindView(R2.id.tv_payment)
    TextView mTvPayment;
    @BindView(R2.id.iv_code)
    ImageView mIvCode;
    @BindView(R2.id.tv_back_home)
    TextView mTvBackHome;
    @BindView(R2.id.tv_continue_order)
    TextView mTvContinueOrder;

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_pay_success;
    }

    @Override
    public void initView() {
        // The continue button shows only when AppUtils allows continuing and the session is not a
        // no-phone sale; otherwise it is GONE and takes no space.
        mTvContinueOrder.setVisibility(AppUtils.canContinueOrder() && !UserManager.getInstance().isNoPhoneSales() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initListener() {
        mTitleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the close, so the tracking and showMemberCode below still
                // run.
                finish();
                SensorsHelper.event()
                        .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                        .put(ProductEventNames.orderIdKey, mPresenter.getOrderNo())
                        .track2(ProductEventNames.homepageSettlementSuccessReturnEvent);
                mPresenter.showMemberCode();
                // Also reports the click to Sensors Analytics auto-tracking, besides the named
                // event above.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // showMemberCode runs after the super call, which has already started closing the screen.
        mPresenter.showMemberCode();
    }

    @OnClick(R2.id.tv_back_home)
    public void onViewClicked() {
        SensorsHelper.event()
                .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                .put(ProductEventNames.orderIdKey, mPresenter.getOrderNo())
                .track2(ProductEventNames.homepageSettlementSuccessReturnHomeEvent);
        mPresenter.showMemberCode();
        finish();
    }

    @OnClick(R2.id.tv_print_receipt)
    public void onTvPrintReceiptClicked() {
        // Rapid repeat taps are dropped, so one tap prints once.
        if(ClickDebounce.isRapidClick()) return;
        mPresenter.printReceipt(false);
        SensorsHelper.event()
                .track2(ProductEventNames.homepageConfirmPaymentPrintBillEvent);
    }

    @OnClick(R2.id.tv_continue_order)
    public void onTvContinueOrderClicked() {
        if(ClickDebounce.isRapidClick()) return;
        showContinueTips();
        SensorsHelper.event()
                .put(ProductEventNames.appOrderNoKey, mPresenter.getOrderNo())
                .put(ProductEventNames.appMemberLoginTypeKey, AppUtils.isNoMemberPhoneLogin() ? "no_member_phone" : AppUtils.isScanLogin() ? "scan" : "phone")
                .put(ProductEventNames.appMemberIdKey, UserManager.getInstance().getMemberId())
                .track2(ProductEventNames.orderContinueClickEvent);
    }

    @Override
    public void finishAc() {
        finish();
    }

    @Override
    public void setViewShow(AddOrderEntity result) {
        // Formats the paid amount into the product_price string resource.
        mTvMoney.setText(getString(R.string.product_price, result.actual_amount));
        mTvOrderNo.setText(result.order_no);
        mTvPayment.setText(result.getPayTypeShow());
        mTvStoreName.setText(result.store_name);
        // No-phone sales show a fixed label instead of the account code.
        mTvMemberNo.setText(UserManager.getInstance().isNoPhoneSales() ? getString(R.string.product_no_phone_sales) : result.account_code);
        setFlowerView(result.isSendFlower());
    }

    /**
     * 设置是否送花
     * isSendFlower
     */
    @Override
    public void setFlowerView(boolean isSendFlower) {
        if (isSendFlower) {
            mTvFlower.setText(R.string.product_send_flowers);
        } else {
            mTvFlower.setText(R.string.product_no_send_flowers);
        }
    }

    @Override
    public void setOrderQRShow(Bitmap bitmap) {
        mIvCode.setImageBitmap(bitmap);
    }

    @Override
    public void showPrintFail() {
        new PrintFailDialog(this).showPopupWindow();
    }

    @Override
    public void showSetReceiptSpec() {
        new ReceiptSpecsSetDialog(this, 0, new ReceiptSpecsSetDialog.OnSpecsSelectListener() {
            @Override
            public void onSpecsSelected(int spec) {
                // The chosen spec is stored before startPrintService, so printing uses it.
                mPresenter.setReceiptType(spec);
                mPresenter.startPrintService();
            }
        }).showPopupWindow();
    }

    private void showContinueTips() {
        // continueOrder runs only after the user confirms in the dialog that shows the order
        // number.
        new OrderContinueDialog(this, mPresenter.getOrderNo(), new OrderContinueDialog.Callback() {
            @Override
            public void onConfirm() {
                mPresenter.continueOrder();
            }
        }).showPopupWindow();
    }
}
