/*
 * Shows a refund-error screen for one order and lets the user either leave it or open a
 * customer-service phone dialog. ARouter fills mOrderNo from the "orderNo" extra, and ButterKnife
 * binds the title bar and the back-home view. Every exit goes through handlerBack: the title back
 * button, the back-home view and system back. Each analytics event sent here carries the current
 * user id and mOrderNo.
 */
package com.zenvelix.product.ui.order.salesreturn.error;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.dialog.ServicePhoneDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.AppUtils;
import unnamed.ProductEventNames;
import unnamed.SensorsHelper;
import unnamed.UserManager;

/**
 * @description 退款异常
 */
public class SalesReturnErrorActivity extends BusinessMvpActivity<SalesReturnErrorPresenter> implements SalesReturnErrorContract.SalesReturnErrorView {

    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    /**
     * Filled by the ARouter injector and may stay null. It is passed as it is to every analytics
     * event on this screen.
     */
    @Autowired(name = "orderNo")
    String mOrderNo;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_sales_return_error;
    }

    @Override
    public void initView() {
        // Places the service icon to the left of the right title text. setCompoundDrawables uses
        // the drawable's existing bounds, so the bounds are set to its minimum size first, or the
        // icon would not show.
        Drawable headPicDrawable = ContextCompat.getDrawable(SalesReturnErrorActivity.this, R.mipmap.product_pay_title_service);
        headPicDrawable.setBounds(0, 0, headPicDrawable.getMinimumWidth(), headPicDrawable.getMinimumHeight());
        mTitleBar.getRightTextView().setCompoundDrawables(headPicDrawable, null, null, null);
        mTitleBar.getRightTextView().setGravity(Gravity.CENTER);

        // Records that the refund-error page was shown for this user and order.
        SensorsHelper.event()
                .addProperty(ProductEventNames.memberIdKey, UserManager.getInstance().getUserId())
                .addProperty(ProductEventNames.orderIdKey, mOrderNo)
                .track2(ProductEventNames.setupOrderRefundErrorEvent);
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void initListener() {
        // Both title-bar handlers act first and then report the click to the analytics helper.
        mTitleBar.getLeftImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handlerBack();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showServicePhoneDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Wired by the view binding through a debouncing listener, so the back-home view reaches the
     * same exit as the other paths.
     */
    @OnClick(R2.id.tv_back_home)
    public void onClick() {
        handlerBack();
    }

    /**
     * Routes system back through handlerBack, so all exits behave the same and a change there
     * applies to all of them.
     */
    @Override
    public void onBackPressed() {
        handlerBack();
    }

    /**
     * 处理返回
     */
    private void handlerBack() {
        // Only closes this screen and returns no result to the caller.
        finish();
    }

    /**
     * 显示客服电话弹窗
     */
    private void showServicePhoneDialog() {
        // The dialog shows the service phone number with a confirm label and no cancel label. Only
        // confirming is tracked, and cancelling does nothing.
        new ServicePhoneDialog(SalesReturnErrorActivity.this,
                getString(R.string.product_pay_service_title),
                AppUtils.getServicePhone(),
                getString(R.string.common_confirm),
                null,
                new ServicePhoneDialog.OnServicePhoneListener() {
                    @Override
                    public void onConfirm() {
                        SensorsHelper.event()
                                .addProperty(ProductEventNames.memberIdKey, UserManager.getInstance().getUserId())
                                .addProperty(ProductEventNames.orderIdKey, mOrderNo)
                                .addProperty(ProductEventNames.sourceKey, "退款异常")
                                .track2(ProductEventNames.homepageConfirmServiceCallEvent);
                    }

                    @Override
                    public void onCancel() {

                    }
                }).showPopupWindow();
        // Logged as soon as the dialog opens, before the user chooses, so dialog opens and
        // confirmed calls count as two separate events.
        SensorsHelper.event()
                .addProperty(ProductEventNames.memberIdKey, UserManager.getInstance().getUserId())
                .addProperty(ProductEventNames.orderIdKey, mOrderNo)
                .addProperty(ProductEventNames.sourceKey, "退款异常")
                .track2(ProductEventNames.homepageConfirmServiceEvent);
    }
}
