/*
 * Centered two-button pop dialog whose message and button labels are given at construction, along
 * with a listener for confirm and cancel. Empty or null strings leave the layout's own text in
 * place. Each button tap calls the listener and then dismisses, and show and dismiss play a 200 ms
 * dialog-style animation. CustomDialog_ViewBinding supplies the views and the click routing.
 */
package com.zenvelix.common.dialog;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.R;
import com.zenvelix.common.R2;
import com.zenvelix.common.base.BusinessPopDialog;

import unnamed.AnimatorHelper;
import unnamed.AnimatorType;

public class CustomDialog extends BusinessPopDialog {

    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;

    private CustomDialogListener listener;

    public CustomDialog(Context context, String info, String confirmStr, String cancelStr, CustomDialogListener listener) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        this.listener = listener;
        // Relies on the views being bound by the time super returns. For example, an info of "" or
        // null skips setText, and the layout's default content stays.
        if (!TextUtils.isEmpty(info)) {
            mTvContent.setText(info);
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
        return R.layout.common_custom_dialog;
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
        dismiss();
    }

    /**
     * Builds a new 200 ms dialog-style show animator each time it is requested; the dismiss
     * animator mirrors it.
     */
    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorHelper.create()
                .withType(AnimatorType.DIALOG)
                .toShow()
                .setDuration(200);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorHelper.create()
                .withType(AnimatorType.DIALOG)
                .toDismiss()
                .setDuration(200);
    }

    public interface CustomDialogListener {
        void onConfirm();
        void onCancel();
    }
}
