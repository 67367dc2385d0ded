/*
 * Shows the payment-failure screen for an order passed in the launching Intent. It fills in the
 * order number, amount and member code, and sends an analytics event once the view is set up.
 * Every exit (the title bar back button, the back-home text and the system back key) goes through
 * handlerBack, which flags a return to home, opens the main screen and finishes this activity. The
 * title bar's right text opens a customer-service phone dialog; opening it and confirming it each
 * send their own analytics event.
 */
package com.zenvelix.product.ui.order.error;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.AddOrderEntity;
import com.zenvelix.product.dialog.ServicePhoneDialog;

import unnamed.AppUtils;
import unnamed.ProductEventNames;
import unnamed.SensorsHelper;
import unnamed.UserManager;

/**
 * @Description: 支付失败页面
 */
public class PayErrorActivity extends BusinessMvpActivity<PayErrorPresenter> implements PayErrorContract.IView {

    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R2.id.tv_member_no)
    TextView mTvMemberNo;
    @BindView(R2.id.tv_money)
    TextView mTvMoney;

    /**
     * Order read from the Intent extra "addOrderEntity" in initView; the analytics calls fall back
     * to an empty order id when it is null.
     */
    private AddOrderEntity mAddOrderEntity;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_pay_error;
    }

    @Override
    public void initView() {
        if (getIntent() != null) {
            // The key must match the one the launching screen uses. If the extra holds a different
            // Serializable type, this cast throws ClassCastException.
            mAddOrderEntity = (AddOrderEntity) getIntent().getSerializableExtra("addOrderEntity");
        }
        Drawable draw = ContextCompat.getDrawable(this, R.mipmap.product_pay_title_service);
        // setCompoundDrawables draws nothing unless the drawable has bounds, so its bounds are set
        // to its minimum size before it is placed left of the right text.
        draw.setBounds(0, 0, draw.getMinimumWidth(), draw.getMinimumHeight());
        mTitleBar.getRightTextView().setCompoundDrawables(draw, null, null, null);
        mTitleBar.getRightTextView().setGravity(Gravity.CENTER);

        mTvOrderNo.setText(mAddOrderEntity.order_no);
        mTvMoney.setText(getString(R.string.product_price, mAddOrderEntity.actual_amount));
        mTvMemberNo.setText(mAddOrderEntity.account_code);

        // The login type is picked in this order: "no_member_phone" when the user has no member
        // phone, otherwise "scan" in scan mode, otherwise "phone".
        SensorsHelper.event()
                .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                .put(ProductEventNames.orderIdKey, mAddOrderEntity != null ? mAddOrderEntity.order_no : "")
                .put(ProductEventNames.appMemberLoginTypeKey, UserManager.getInstance().hasNoMemberPhone() ? "no_member_phone"
                        : (AppUtils.isScanMode() ? "scan" : "phone"))
                .track2(ProductEventNames.homepageConfirmPaymentErrorEvent);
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
        mTitleBar.getLeftImageButton().setOnClickListener(v -> handlerBack());

        mTitleBar.getRightTextView().setOnClickListener(v -> {
            showServicePhoneDialog();
        });
    }

    @OnClick(R2.id.tv_back_home)
    public void onClick() {
        handlerBack();
    }

    /**
     * super is not called, so the default finish never runs and back leads to the main screen, the
     * same as the other exits.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
        handlerBack();
    }

    /**
     * 点击返回按钮，需要跳到首页
     */
    private void handlerBack() {
        // Order matters: first mark the return to home, then open the main screen with both flags
        // false, then finish so this screen does not stay behind it.
        UserManager.getInstance().setBackToHome(true);
        UserManager.getInstance().openMain(this, false, false);
        finish();
    }

    /**
     * The dialog shows the service title and the app's service phone number; confirming sends a
     * call event and cancelling sends nothing.
     */
    private void showServicePhoneDialog() {
        ServicePhoneDialog dialog = new ServicePhoneDialog(
                PayErrorActivity.this,
                getString(R.string.product_pay_service_title),
                AppUtils.getServicePhone(),
                getString(R.string.common_confirm),
                null,
                new ServicePhoneDialog.OnServicePhoneListener() {
                    @Override
                    public void onConfirm() {
                        SensorsHelper.event()
                                .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                                .put(ProductEventNames.orderIdKey, mAddOrderEntity != null ? mAddOrderEntity.order_no : "")
                                .put(ProductEventNames.sourceKey, "支付异常")
                                .track2(ProductEventNames.homepageConfirmServiceCallEvent);
                    }

                    @Override
                    public void onCancel() {
                        // 不上报
                    }
                });
        // This open event is sent as soon as the dialog is shown, whatever the user does next;
        // confirming later sends the separate call event as well.
        dialog.showPopupWindow();

        // 点击拨打客服弹窗，上报神策数据
        SensorsHelper.event()
                .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                .put(ProductEventNames.orderIdKey, mAddOrderEntity != null ? mAddOrderEntity.order_no : "")
                .put(ProductEventNames.sourceKey, "支付异常")
                .track2(ProductEventNames.homepageConfirmServiceEvent);
    }
}
