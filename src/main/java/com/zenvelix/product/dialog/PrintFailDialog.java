/*
 * Bottom sheet tied to a print failure, offering three exits. Turning auto print off goes through
 * PrintFailManager, shows a toast and logs an event. The close icon only dismisses. The
 * no-more-tips option asks PrintFailManager to suppress these prompts and logs its own event. Show
 * and dismiss share one vertical slide animation.
 */
package com.zenvelix.product.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;

import butterknife.OnClick;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;

import unnamed.ProductEventNames;
import unnamed.PrintFailManager;
import unnamed.ScreenUtil;
import unnamed.SensorsHelper;
import unnamed.ToastHelper;

public class PrintFailDialog extends BusinessPopDialog {

    public PrintFailDialog(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_print_fail;
    }

    @OnClick(R2.id.tv_close)
    public void onMTvCloseClicked() {
        PrintFailManager.getInstance().disableAutoPrint();
        ToastHelper.showNormalToast(R.string.product_receipt_product_set_bluetooth_auto_print_close);
        dismiss();
        SensorsHelper.event().track2(ProductEventNames.homepageConfirmPaymentFailPrintCloseEvent);
    }

    @OnClick(R2.id.iv_close)
    public void onMIvCloseClicked() {
        // Closing with the icon changes no print setting and records no event.
        dismiss();
    }

    @OnClick(R2.id.tv_no_again_tips)
    public void onMTvNoAgainTipsClicked() {
        PrintFailManager.getInstance().suppressFailTips();
        dismiss();
        SensorsHelper.event().track2(ProductEventNames.homepageConfirmPaymentFailPrintCancelPromptEvent);
    }

    @Override
    public Animator onCreateShowAnimator(int width, int height) {
        return createSlideAnimator(true);
    }

    @Override
    public Animator onCreateDismissAnimator(int width, int height) {
        return createSlideAnimator(false);
    }

    /**
     * Moves the popup's animated view along TRANSLATION_Y over 300 ms at constant speed. With a
     * screen height of 1920, showing runs from 1920 to 0, so the view starts fully below the
     * screen, and dismissing runs from 0 to 1920. The width and height passed to the two callers
     * are not used.
     */
    private Animator createSlideAnimator(boolean show) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(getDisplayAnimateView(), View.TRANSLATION_Y,
                show ? ScreenUtil.getScreenHeight() : 0,
                !show ? ScreenUtil.getScreenHeight() : 0
        );
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

}
