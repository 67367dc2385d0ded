/*
 * Asks, at the center of the screen, whether to continue with an order, and slides in and out with
 * 200 ms dialog animations. Both buttons send the same analytics event. The event carries the
 * order number given at construction, the member login type, the member id and which button was
 * pressed. Only confirm notifies the caller, through Callback.onConfirm, and it does so before the
 * event is sent.
 */
package com.zenvelix.product.dialog;

import unnamed.AnimatorHelper;
import unnamed.AnimatorType;

import android.animation.Animator;
import android.content.Context;
import android.view.Gravity;

import butterknife.OnClick;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;

import unnamed.AppUtils;
import unnamed.ProductEventNames;
import unnamed.SensorsHelper;
import unnamed.UserManager;

public class OrderContinueDialog  extends BusinessPopDialog{

    /**
     * Holds the order number sent with every click event; it is only forwarded, never read here.
     */
    private String trackParam;

    private Callback listener;

    public OrderContinueDialog(Context context, String trackParam, Callback listener) {
        super(context);
        this.listener = listener;
        this.trackParam = trackParam;
        setPopupGravity(Gravity.CENTER);
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_order_continue;
    }

    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorHelper.create().withType(AnimatorType.DIALOG).toShow().setDuration(200L);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorHelper.create().withType(AnimatorType.DIALOG).toDismiss().setDuration(200L);
    }

    @OnClick(R2.id.tv_confirm)
    public void onMTvConfirmClicked() {
        if (listener != null) {
            listener.onConfirm();
            // The login type is chosen in order: no_member_phone if that check holds, otherwise
            // scan, otherwise phone. For example, a scanned login without the no-member-phone flag
            // reports scan.
            SensorsHelper.event()
                    .put(ProductEventNames.appOrderNoKey,trackParam)
                    .put(ProductEventNames.appMemberLoginTypeKey, AppUtils.isNoMemberPhone()? "no_member_phone":(AppUtils.isScan()? "scan" : "phone"))
                    .put(ProductEventNames.appMemberIdKey, UserManager.getInstance().getMemberId())
                    .put(ProductEventNames.appButtonNameKey,"confirm")
                    .track2(ProductEventNames.orderContinueDialogClickEvent);
            dismiss();
        }
    }

    @OnClick(R2.id.tv_cancel)
    public void onMTvCancelClicked() {
        // Cancel sends the same fields as confirm, but with button name cancel and no callback.
        SensorsHelper.event()
                .put(ProductEventNames.appOrderNoKey, trackParam)
                .put(ProductEventNames.appMemberLoginTypeKey, AppUtils.isNoMemberPhone()? "no_member_phone":(AppUtils.isScan()? "scan" : "phone"))
                .put(ProductEventNames.appMemberIdKey, UserManager.getInstance().getMemberId())
                .put(ProductEventNames.appButtonNameKey,"cancel")
                .track2(ProductEventNames.orderContinueDialogClickEvent);
        dismiss();
    }

    public interface Callback {
        void onConfirm();
    }
}
