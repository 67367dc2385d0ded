/*
 * Shows the screen that follows a failed sales return for one order, whose number arrives in
 * mOrderNo through intent injection and is attached to every analytics event here. Setup puts a
 * service icon beside the title bar's right text and records one refund-error event. The title
 * back button, the system back key and the back-home view all lead to handlerBack, which only
 * finishes the activity. The right title text opens a service phone dialog that records an event
 * when opened and another when confirmed.
 */
package com.zenvelix.product.ui.order.pospal.salesreturn.error;

import android.graphics.drawable.Drawable;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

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

public class PSalesReturnErrorActivity extends BusinessMvpActivity<PSalesReturnErrorPresenter> implements PSalesReturnErrorContract.IView {

    /**
     * Package-private so the injector in this package can assign it; it starts null and stays null
     * when the intent has no "orderNo" extra.
     */
    String mOrderNo;

    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_sales_return_error;
    }

    @Override
    public void initView() {
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.product_pay_title_service);
        // setCompoundDrawables draws nothing unless bounds are set, so they are sized to the
        // drawable's minimum width and height.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTitleBar.getRightTextView().setCompoundDrawables(drawable, null, null, null);
        mTitleBar.getRightTextView().setGravity(Gravity.CENTER);
        // Runs once per view setup, keyed by the member id and this order number.
        SensorsHelper.event()
                .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                .put(ProductEventNames.orderIdKey, mOrderNo)
                .track(ProductEventNames.setupOrderRefundErrorEvent);
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.white).fitsSystemWindows(true).statusBarDarkFont(true).init();
    }

    @Override
    public void initListener() {
        // Both title bar listeners do their own work first and then report the click to the
        // analytics SDK.
        mTitleBar.getLeftImageButton().setOnClickListener(v -> {
            handlerBack();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mTitleBar.getRightTextView().setOnClickListener(v -> {
            showServicePhoneDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @OnClick(R2.id.tv_back_home)
    public void onClick() {
        handlerBack();
    }

    @Override
    public void onBackPressed() {
        handlerBack();
    }

    /**
     * Every exit path ends here, so a change to leaving behaviour needs to be made only in this
     * method.
     */
    private void handlerBack() {
        finish();
    }

    private void showServicePhoneDialog() {
        // The dialog gets the service phone number and a confirm label; no cancel label is passed.
        new ServicePhoneDialog(this, getString(R.string.product_pay_service_title), AppUtils.getServicePhone(), getString(R.string.common_confirm), null, new ServicePhoneDialog.OnServicePhoneListener() {
            @Override
            public void onConfirm() {
                // Fires only when the user confirms the call, and carries the same "退款异常" source
                // tag as the open event below.
                SensorsHelper.event()
                        .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                        .put(ProductEventNames.orderIdKey, mOrderNo)
                        .put(ProductEventNames.sourceKey, "退款异常")
                        .track(ProductEventNames.homepageConfirmServiceCallEvent);
            }

            // Cancelling records no event.
            @Override
            public void onCancel() {

            }
        }).showPopupWindow();
        // Tracked right after showPopupWindow, so it counts each time the dialog is opened,
        // confirmed or not.
        SensorsHelper.event()
                .put(ProductEventNames.memberIdKey, UserManager.getInstance().getMemberId())
                .put(ProductEventNames.orderIdKey, mOrderNo)
                .put(ProductEventNames.sourceKey, "退款异常")
                .track(ProductEventNames.homepageConfirmServiceEvent);
    }
}
