/*
 * Bottom pop-up that asks how a stock count should be confirmed and reports the choice as an
 * integer code. Tapping tv_no_modify_confirm sends 1 and tapping tv_zero_confirm sends 2 to the
 * ConfirmListener, after which the dialog closes. Showing and dismissing both use a 200 ms
 * slide-up animator.
 */
package com.zenvelix.product.dialog;

import unnamed.AnimatorHelper;
import unnamed.AnimatorType;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.OnClick;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;


public class TakeStockConfirmDialog extends BusinessPopDialog {

    /**
     * May be null; the click handler then only dismisses.
     */
    private ConfirmListener listener;

    public TakeStockConfirmDialog(@NonNull Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;

       setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_take_stock_confirm;
    }

    /**
     * Any tap that reaches this method dismisses the dialog, after the listener has received its
     * code. The auto-track call runs last, after dismiss.
     */
    @OnClick({R2.id.tv_no_modify_confirm, R2.id.tv_zero_confirm})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.tv_no_modify_confirm) {
            if (listener != null) {
                listener.onConfirm(1);
            }

        } else if (viewId == R.id.tv_zero_confirm) {
            if (listener != null) {
                listener.onConfirm(2);
            }

        }

        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * stockStatus is 1 for the no-modify button and 2 for the zero button.
     */
    public interface ConfirmListener {
        void onConfirm(int stockStatus);
    }

    /**
     * Show and dismiss use the same slide-up type and 200 ms duration, differing only in toShow
     * versus toDismiss.
     */
    @Nullable
    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorHelper.create()
                .withType(AnimatorType.SLIDE_UP)
                .toShow()
                .setDuration(200);
    }

    @Nullable
    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorHelper.create()
                .withType(AnimatorType.SLIDE_UP)
                .toDismiss()
                .setDuration(200);
    }
}
