/*
 * Centered dialog asking the user to confirm a refund, showing the amount when one is given.
 * Cancel notifies the listener and closes the dialog, while confirm only notifies it and leaves
 * the dialog on screen. Show and dismiss both use 200 ms dialog animations from AnimatorHelper.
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
 * des:是否确认退费
 */
public class RefundDialog extends BusinessPopDialog {


    @BindView(R2.id.tv_money)
    TextView mTvMoney;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;
    private OnRefundListener listener;

    public RefundDialog(Context context,String price, OnRefundListener listener) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        this.listener = listener;
        // A null or empty price keeps the layout's default text; otherwise the value is inserted
        // into the product_price format string.
        if(!TextUtils.isEmpty(price)){
            mTvMoney.setText(context.getString(R.string.product_price,price));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_refund_dialog;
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
            // There is no dismiss here, so the dialog stays open after onConfirm returns.
            listener.onConfirm();
        }
    }

    @Override
    public Animator onCreateShowAnimator() {
        // Both directions use the same dialog animation type at 200 ms and differ only in toShow
        // versus toDismiss.
        return AnimatorHelper.create().withType(AnimatorType.DIALOG).toShow().setDuration(200);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorHelper.create().withType(AnimatorType.DIALOG).toDismiss().setDuration(200);
    }

    public interface OnRefundListener {

        void onConfirm();

        void onCancel();

    }

}
