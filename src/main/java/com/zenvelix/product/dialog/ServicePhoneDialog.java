/*
 * Centered dialog that shows a message and a phone number, with two buttons whose labels can be
 * overridden. Each of the four strings replaces the layout's default text only when it is
 * non-empty. Both buttons notify the listener if one is present and then dismiss. Show and dismiss
 * use 200 ms dialog animations from AnimatorHelper.
 */
package com.zenvelix.product.dialog;

import unnamed.AnimatorHelper;
import unnamed.AnimatorType;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;


/**
 * 客服熱線弹窗
 */
public class ServicePhoneDialog extends BusinessPopDialog {

    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.tv_phone)
    TextView mTvPhone;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;

    private OnServicePhoneListener listener;

    public ServicePhoneDialog(Context context, String content, String phone,String confirmStr,String cancelStr, OnServicePhoneListener listener) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        this.listener = listener;
        // The constructor fills the bound views directly, which relies on them being bound once
        // super(context) returns; passing null or an empty string keeps that view's layout text,
        // so a null confirmStr leaves the confirm label as defined in product_service_phone.
        if (!TextUtils.isEmpty(content)) {
            mTvContent.setText(content);
        }
        if (!TextUtils.isEmpty(phone)) {
            mTvPhone.setText(phone);
        }
        if (!TextUtils.isEmpty(confirmStr)) {
            mTvConfirm.setText(confirmStr);
        }
        if (!TextUtils.isEmpty(cancelStr)) {
            mTvCancel.setText(cancelStr);
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.product_service_phone;
    }

    @OnClick(R2.id.tv_cancel)
    public void onMTvCancelClicked() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    @OnClick(R2.id.tv_confirm)
    public void onMTvConfirmClicked() {
        if (listener != null) {
            listener.onConfirm();
        }
        // Dismiss runs even without a listener, so either button always closes the dialog.
        dismiss();
    }

    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorHelper.create().withType(AnimatorType.DIALOG).toShow().setDuration(200);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorHelper.create().withType(AnimatorType.DIALOG).toDismiss().setDuration(200);
    }

    public interface OnServicePhoneListener {

        void onConfirm();

        void onCancel();

    }
}
