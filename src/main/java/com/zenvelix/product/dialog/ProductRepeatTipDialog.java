/*
 * Centered tip popup with a single confirm button. A tap tells the listener and then closes the
 * popup.
 */
package com.zenvelix.product.dialog;

import android.content.Context;
import android.view.Gravity;

import butterknife.OnClick;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;

/**
 * Tells that the product to add is already in the store; confirm closes it.
 */
public class ProductRepeatTipDialog extends BusinessPopDialog {

    private final OnRepeatConfirmListener listener;

    public ProductRepeatTipDialog(Context context, OnRepeatConfirmListener listener) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        this.listener = listener;
    }

    @OnClick(R2.id.tv_confirm)
    public void onTvConfirmClicked() {
        // The listener must be non-null. It is told before dismiss starts.
        listener.onRepeatConfirmed();
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_repeat_tip;
    }

    public interface OnRepeatConfirmListener {
        void onRepeatConfirmed();
    }
}
