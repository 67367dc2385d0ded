/*
 * Shows a centred popup with two tip texts, and either text can be replaced by a value from
 * AppUtils. Cancel runs the caller's CancelCallback and then closes the popup, while Confirm only
 * closes it; each button records a tracking event. Touches outside the popup do not close it, and
 * it slides horizontally in and out over 200 ms.
 */
package com.zenvelix.customer.dialog;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.customer.R;
import com.zenvelix.customer.R2;

import unnamed.AppUtils;
import unnamed.AnimatorHelper;
import unnamed.AnimatorType;
import unnamed.SensorsHelper;
import unnamed.TrackingKeys;

/**
 * <p>验证提示对话框</p>
 *
 */
public class VerifyTipsDialog extends BusinessPopDialog {

    @BindView(R2.id.tv_content1)
    TextView mTvContent1;
    @BindView(R2.id.tv_content2)
    TextView mTvContent2;
    /**
     * Called by the cancel button and may be null; when it is null, pressing cancel does nothing,
     * not even dismiss.
     */
    private CancelCallback callback;

    @Override
    public int getLayoutId() {
        return R.layout.customer_dialog_scan_tips;
    }

    /**
     * Both TextViews are used right after super(context), so they must already be bound when it
     * returns. An AppUtils tip replaces the layout's text only when it is non-empty.
     */
    public VerifyTipsDialog(@NonNull Context context,CancelCallback callback) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        setTouchable(true);
        this.callback = callback;
        if(!TextUtils.isEmpty(AppUtils.getTipOne())){
            mTvContent1.setText(AppUtils.getTipOne());
        }
        if(!TextUtils.isEmpty(AppUtils.getTipTwo())){
            mTvContent2.setText(AppUtils.getTipTwo());
        }
        // Lets the first tip scroll when its text is longer than the view can show.
        mTvContent1.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @OnClick(R2.id.tv_cancel)
    public void onMTvCancelClicked() {
        // The callback runs before dismiss, so the caller reacts first (AuthenticationActivity
        // finishes itself), and the tracking event is sent only on this path.
        if(callback != null){
            callback.onCancel();
            dismiss();
            SensorsHelper.event().put(TrackingKeys.clickType,"返回扫码验龄").track2(TrackingKeys.mobileNotifyEvent);
        }
    }

    @OnClick(R2.id.tv_confirm)
    public void onMTvConfirmClicked() {
        dismiss();
        SensorsHelper.event().put(TrackingKeys.clickType,"继续使用手机号验证").track2(TrackingKeys.mobileNotifyEvent);
    }

    @NonNull
    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorHelper.create()
                .withType(AnimatorType.SLIDE_HORIZONTAL)
                .toShow()
                .setDuration(200);
    }

    @NonNull
    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorHelper.create()
                .withType(AnimatorType.SLIDE_HORIZONTAL)
                .toDismiss()
                .setDuration(200);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    public interface CancelCallback{
        void onCancel();
    }
}
