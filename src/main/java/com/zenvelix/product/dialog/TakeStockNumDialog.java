/*
 * Bottom pop-up for typing a stock number for one list position and passing it back through
 * NumInputListener. The constructor stores the position and listener; tapping tv_confirm parses
 * the trimmed text of edit_num as an int. A parse failure shows an error toast and leaves the
 * dialog open, and a success sends the position and number to the listener and then closes the
 * dialog. Show and dismiss use a 250 ms slide-up animator.
 */
package com.zenvelix.product.dialog;

import unnamed.AnimatorHelper;
import unnamed.AnimatorType;

import android.animation.Animator;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.common.widget.NiceImageView;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;

import unnamed.LogUtil;
import unnamed.ToastHelper;

public class TakeStockNumDialog extends BusinessPopDialog {
    @BindView(R2.id.iv_icon)
    NiceImageView mIvIcon;
    @BindView(R2.id.iv_sell_out)
    NiceImageView mIvSellOut;
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_stock_num)
    TextView mTvStockNum;
    @BindView(R2.id.edit_num)
    EditText mEditNum;
    @BindView(R2.id.ll_num)
    LinearLayout mLlNum;
    @BindView(R2.id.tv_confirm)
    TextView mTvConfirm;

    private NumInputListener listener;
    /**
     * Not used here beyond being returned unchanged with the entered number, so the caller can
     * tell which row the value is for.
     */
    private int position;

    public TakeStockNumDialog(Context context, int position, NumInputListener listener) {
        super(context);
        this.position = position;
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_stock_input_num;
    }

    @OnClick(R2.id.tv_confirm)
    public void onClick() {
        int num;
        try {
            // Surrounding spaces are trimmed first, so " 12 " gives 12 and "-3" gives -3; empty
            // text, "abc" or a value beyond the int range such as "99999999999" throws and takes
            // the error path.
            num = Integer.parseInt(mEditNum.getText().toString().trim());
        } catch (Exception e) {
            LogUtil.debug(e.getMessage());
            ToastHelper.showErrorToast(R.string.product_take_stock_num_input_error);
            // Returning here keeps the dialog open so the user can correct the input.
            return;
        }
        if (listener != null) {
            listener.onNumConfirmed(position, num);
        }
        // The dialog closes even when no listener is set, but only after a successful parse.
        dismiss();
    }

    public interface NumInputListener {
        void onNumConfirmed(int position, int num);
    }

    /**
     * 250 ms slide-up for both directions; only toShow versus toDismiss differs.
     */
    @Nullable
    @Override
    public Animator onCreateShowAnimator() {
        return AnimatorHelper.create()
                .withType(AnimatorType.SLIDE_UP)
                .toShow()
                .setDuration(250);
    }

    @Nullable
    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorHelper.create()
                .withType(AnimatorType.SLIDE_UP)
                .toDismiss()
                .setDuration(250);
    }
}
