/*
 * Centered popup asking for a damage reason. Confirm is refused with a toast while the trimmed
 * reason is empty; otherwise the trimmed text goes to a DamageReasonListener and the popup closes.
 * Cancel simply closes. Every click, refused or not, is reported exactly once to the Sensors
 * auto-track helper.
 */
package com.zenvelix.product.dialog;

import unnamed.AnimatorHelper;
import unnamed.AnimatorType;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.ToastHelper;

public class DamageReasonDialog extends BusinessPopDialog {
    /**
     * Bound from the layout but neither read nor written in this class.
     */
    @BindView(R2.id.tv_content)
    TextView mTvContent;
    @BindView(R2.id.et_reason)
    EditText mEtReason;

    private DamageReasonListener listener;


    public DamageReasonDialog(Context context, DamageReasonListener listener) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        this.listener = listener;
    }

    /**
     * Example: input "  " trims to "", so the toast shows and the popup stays open; input " dent "
     * reaches the listener as "dent".
     */
    @OnClick({R2.id.tv_cancel, R2.id.tv_confirm})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            if (TextUtils.isEmpty(mEtReason.getText().toString().trim())) {
                ToastHelper.showNormalToast(R.string.product_damaged_dialog_empty_tip);
                // Tracked here because the early return skips the tracking call at the end.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (listener != null) {
                listener.onReasonConfirmed(mEtReason.getText().toString().trim());
            }
            // Dismisses even when the listener is null, so the entered reason then goes nowhere.
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_damaged_reason;
    }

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
     * Receives the reason text, which is non-empty after trimming.
     */
    public interface DamageReasonListener {
        public void onReasonConfirmed(String price);
    }

}
