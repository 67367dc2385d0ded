/*
 * Bottom sheet that collects a reason for cancelling or rejecting a transfer. The user either taps
 * one of three preset reasons or types free text, and confirming hands the chosen text to a
 * ReasonListener and then dismisses. The shared field remark holds the latest choice. Tapping a
 * preset clears the text box and loads that preset's string, while typing non-empty text removes
 * every preset highlight and makes the typed text the remark. Show and dismiss slide the content
 * vertically across the full screen height.
 */
package com.zenvelix.product.dialog;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;

import unnamed.ClickDebounce;
import unnamed.ScreenUtil;

public class TransferCancelReasonDialog extends BusinessPopDialog {

    @BindView(R2.id.tv_title)
    TextView mTvTitle;
    @BindView(R2.id.iv_close)
    ImageView mIvClose;
    @BindView(R2.id.tv_reason1)
    TextView mTvReason1;
    @BindView(R2.id.tv_reason2)
    TextView mTvReason2;
    @BindView(R2.id.tv_reason3)
    TextView mTvReason3;

    @BindView(R2.id.et_remark)
    EditText mEtRemark;
    @BindView(R2.id.tv_count)
    TextView mTvCount;

    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;
    private Context context;
    private TransferCancelReasonDialog.ReasonListener listener;
    /**
     * Starts null, so confirming before any preset tap or any typing passes null to the listener.
     */
    private String remark;
    private int dialogType;

    /**
     * Preset strings indexed 0 to 2, matching reason views 1 to 3 and the index that their click
     * handlers pass to updateReasonSelection.
     */
    private int[] reasonTextIds = new int[]{
            R.string.product_transfer_cancel_dialog_content1,
            R.string.product_transfer_cancel_dialog_content2,
            R.string.product_transfer_cancel_dialog_content3
    };

    public TransferCancelReasonDialog(Context context, int dialogType, TransferCancelReasonDialog.ReasonListener listener) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        this.context = context;
        this.listener = listener;
        // For any dialogType other than 3 or 4, the title keeps whatever text the layout gives it.
        this.dialogType = dialogType;
        // 3: cancel, 4: reject
        if (3 == dialogType) {
            mTvTitle.setText(R.string.product_transfer_cancel_dialog_title);
        } else if (4 == dialogType) {
            mTvTitle.setText(R.string.product_transfer_reject_dialog_title);
        }
        mEtRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current character count, e.g. typing "abc" shows 3; it also drops to 0
                // when a preset tap clears the box.
                mTvCount.setText(s.length() + "");
                remark = s.toString();
                // Only non-empty text clears the highlights, so the empty text left by a preset
                // tap does not undo the preset that was just selected.
                if (s.length() > 0) {  //编辑文本
                    updateReasonSelection(-1);
                }
            }
        });

    }

    public interface ReasonListener {
        void onReasonConfirmed(String remark);
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_transfer_cancel_reason;
    }

    @OnClick(R2.id.tv_confirm)
    public void onMTvCancelClicked() {
        // Returns early on a rapid repeat tap so the listener is not called twice.
        if (ClickDebounce.isRapidClick()) {
            return;
        }

        if (listener != null) {
            listener.onReasonConfirmed(remark);
        }
        // Dismisses whether or not a listener was supplied.
        dismiss();
    }

    @OnClick(R2.id.iv_close)
    public void onMIvCloseClicked() {
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        dismiss();
    }

    @Override
    public Animator onCreateShowAnimator(int i, int i1) {
        return createAnimator(true);
    }


    @Override
    public Animator onCreateDismissAnimator(int i, int i1) {
        return createAnimator(false);
    }

    /**
     * Worked example: on a screen 2000 px tall, show moves translationY from 2000 to 0 over 300 ms
     * at constant speed, and dismiss moves it from 0 to 2000.
     */
    private Animator createAnimator(boolean isShow) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(getDisplayAnimateView(), View.TRANSLATION_Y,
                isShow ? ScreenUtil.getScreenHeight() : 0,
                isShow ? 0 : ScreenUtil.getScreenHeight());
        animator.setDuration(300);
        animator.setInterpolator(new LinearInterpolator());
        return animator;
    }

    @OnClick(R2.id.tv_reason1)
    public void onMTvReason1Clicked() {
        updateReasonSelection(0);
    }

    @OnClick(R2.id.tv_reason2)
    public void onMTvReason2Clicked() {
        updateReasonSelection(1);
    }

    @OnClick(R2.id.tv_reason3)
    public void onMTvReason3Clicked() {
        updateReasonSelection(2);
    }

    private void updateReasonSelection(int selectedType) {
        // Only indexes 0 to 2 touch the text box and remark; the -1 sent by the text watcher only
        // repaints the views, so the typed text stays as the remark.
        if (0 == selectedType || 1 == selectedType || 2 == selectedType) {
            // Clearing must come before assigning remark: the text watcher sets remark to the
            // box's empty text, and the assignment after it replaces that with the preset string.
            mEtRemark.setText("");
            remark = context.getString(reasonTextIds[selectedType]);
        }
        // Each reason view gets the highlighted shape and white text when its index matches and
        // the other shape and text color otherwise; with -1 none match, so all three show
        // unselected.
        mTvReason1.setBackgroundResource(0 == selectedType ? R.drawable.product_shape_00af98_25dp : R.drawable.product_shape_f5f5f5_25dp);
        mTvReason1.setTextColor(ContextCompat.getColor(context, 0 == selectedType ? R.color.white : R.color.product_color_2B3332));
        mTvReason2.setBackgroundResource(1 == selectedType ? R.drawable.product_shape_00af98_25dp : R.drawable.product_shape_f5f5f5_25dp);
        mTvReason2.setTextColor(ContextCompat.getColor(context, 1 == selectedType ? R.color.white : R.color.product_color_2B3332));
        mTvReason3.setBackgroundResource(2 == selectedType ? R.drawable.product_shape_00af98_25dp : R.drawable.product_shape_f5f5f5_25dp);
        mTvReason3.setTextColor(ContextCompat.getColor(context, 2 == selectedType ? R.color.white : R.color.product_color_2B3332));
    }
}
