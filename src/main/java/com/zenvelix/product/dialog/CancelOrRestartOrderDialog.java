/*
 * Shows a centered popup offering three choices for an order: cancel, restart or continue. Each
 * choice reports a click event tagged with the order id, the member login type, the member id and
 * a button name, then closes the popup. Cancel and restart forward to the OrderActionListener
 * given at construction before tracking; continue only tracks. The orderId passed in is used only
 * as an analytics property.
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

public class CancelOrRestartOrderDialog extends BusinessPopDialog {

    /**
     * Receives the cancel or restart choice. When it is null, those two buttons do nothing at all,
     * not even dismiss.
     */
    private OrderActionListener listener;
    private String orderId;
    public CancelOrRestartOrderDialog(Context context, String orderId, OrderActionListener listener) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        this.listener = listener;
        this.orderId=orderId;
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_cancel_or_restart_order;
    }

    /**
     * Calls the listener first, then records the click with button name "cancel", then closes. The
     * login type is "no_member_phone" when AppUtils.isNoMemberPhone() is true, otherwise "scan"
     * when isScan() is true, otherwise "phone".
     */
    @OnClick(R2.id.tv_cancel)
    public void onMTvCancelClicked() {
        if (listener != null) {
            listener.onCancel();
            SensorsHelper.event()
                    .setProperty(ProductEventNames.appOrderNoKey,orderId)
                    .setProperty(ProductEventNames.appMemberLoginTypeKey,AppUtils.isNoMemberPhone() ? "no_member_phone": (AppUtils.isScan() ? "scan" : "phone"))
                    .setProperty(ProductEventNames.appMemberIdKey,UserManager.getTertiaryProvider().getMemberId())
                    .setProperty(ProductEventNames.appButtonNameKey,"cancel")
                    .track2(ProductEventNames.orderAgainDialogClickEvent);
            dismiss();
        }
    }

    /**
     * Same sequence as cancel, but it invokes onRestart and tags the click "again". All three
     * buttons share orderAgainDialogClickEvent and are told apart only by the button name
     * property.
     */
    @OnClick(R2.id.tv_restart)
    public void onMTvRestartClicked() {
        if (listener != null) {
            listener.onRestart();
            SensorsHelper.event()
                    .setProperty(ProductEventNames.appOrderNoKey,orderId)
                    .setProperty(ProductEventNames.appMemberLoginTypeKey,AppUtils.isNoMemberPhone() ? "no_member_phone": (AppUtils.isScan() ? "scan" : "phone"))
                    .setProperty(ProductEventNames.appMemberIdKey,UserManager.getTertiaryProvider().getMemberId())
                    .setProperty(ProductEventNames.appButtonNameKey,"again")
                    .track2(ProductEventNames.orderAgainDialogClickEvent);
            dismiss();
        }
    }

    /**
     * Needs no listener: it always tracks with button name "continue" and dismisses, leaving the
     * order untouched.
     */
    @OnClick(R2.id.tv_continue)
    public void onMTvContinueClicked() {
        SensorsHelper.event()
                .setProperty(ProductEventNames.appOrderNoKey,orderId)
                .setProperty(ProductEventNames.appMemberLoginTypeKey,AppUtils.isNoMemberPhone() ? "no_member_phone": (AppUtils.isScan() ? "scan" : "phone"))
                .setProperty(ProductEventNames.appMemberIdKey,UserManager.getTertiaryProvider().getMemberId())
                .setProperty(ProductEventNames.appButtonNameKey,"continue")
                .track2(ProductEventNames.orderAgainDialogClickEvent);
        dismiss();
    }

    /**
     * Show and dismiss both use the dialog animator type with a 200 ms duration.
     */
    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorHelper.create()
                .withType(AnimatorType.DIALOG)
                .toShow().setDuration(200);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorHelper.create()
                .withType(AnimatorType.DIALOG)
                .toDismiss().setDuration(200);
    }

    /**
     * Callback for the two buttons that change the order; continue has no callback.
     */
    public interface OrderActionListener {

        void onCancel();

        void onRestart();
    }
}
