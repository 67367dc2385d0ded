/*
 * Centered single-button notice dialog: the message and confirm label are set at construction, and
 * the only action is confirm, which calls the listener and then dismisses. Empty strings keep the
 * layout's default text, and show and dismiss play a 200 ms dialog-style animation.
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

public class CustomTipDialog extends BusinessPopDialog {

    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;

    private CustomTipDialogListener listener;

    /**
     * Needs the bound views to be ready when super returns. A null listener is allowed, and the
     * confirm tap then only dismisses.
     */
    public CustomTipDialog(Context context, String info, String confirmStr, CustomTipDialogListener listener) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        this.listener = listener;
        if (!TextUtils.isEmpty(info)) {
            mTvContent.setText(info);
        }
        if (!TextUtils.isEmpty(confirmStr)) {
            mTvConfirm.setText(confirmStr);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_custom_tip_dialog;
    }

    /**
     * The listener runs before dismiss() is called, so its work happens while the dialog is still
     * shown.
     */
    @OnClick(R2.id.tv_confirm)
    public void onMTvConfirmClicked() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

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

    public interface CustomTipDialogListener {
        void onConfirm();
    }
}
