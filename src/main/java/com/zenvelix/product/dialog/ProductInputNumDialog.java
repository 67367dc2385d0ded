package com.zenvelix.product.dialog;

import android.animation.Animator;
import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.ProductEntity;

import unnamed.AnimatorHelper;
import unnamed.AnimatorType;
import unnamed.ToastHelper;

/**
 * Centered dialog for entering how many boxes of a product to take, e.g. a scanned gift product.
 * It shows the product and its stock, starts from a given number (-1: the product's chosen
 * boxes) and hands back the number typed; the dialog stays open until the caller dismisses it.
 */
public class ProductInputNumDialog extends BusinessPopDialog {
    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.tv_stock_num)
    TextView mTvStockNum;
    @BindView(R2.id.edit_num)
    EditText mEditNum;

    /**
     * May be null; confirm then only validates the input.
     */
    private final OnNumConfirmListener listener;

    public ProductInputNumDialog(Context context, int startNum, ProductEntity product, int maxDigits,
                                 OnNumConfirmListener listener) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        this.listener = listener;
        // The views must already be bound once super(context) returns, as they are used straight
        // away.
        mTvName.setText(product.product_name);
        mTvStockNum.setText(context.getString(R.string.product_input_num_stock, product.stock));
        // This caps the characters typed, e.g. maxDigits 3 allows up to 999. It also applies to
        // the start number set below.
        mEditNum.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxDigits)});
        // A negative startNum falls back to the product's boxes, e.g. -1 with selectHeNum 4 shows
        // 4. A result of 0 leaves the field empty.
        int shown = startNum < 0 ? product.selectHeNum : startNum;
        if (shown > 0) {
            mEditNum.setText(String.valueOf(shown));
        }
    }

    @OnClick(R2.id.tv_cancel)
    public void onTvCancelClicked() {
        dismiss();
    }

    @OnClick(R2.id.tv_confirm)
    public void onTvConfirmClicked() {
        String text = mEditNum.getText().toString().trim();
        // isDigitsOnly is true for "", so emptiness is checked separately. A sign, a point or an
        // inner space is refused.
        if (TextUtils.isEmpty(text) || !TextUtils.isDigitsOnly(text)) {
            ToastHelper.showErrorToast(R.string.product_input_num_error);
            return;
        }
        // "0" passes the check and is handed on as 0. The dialog is not dismissed here.
        int number = Integer.parseInt(text);
        if (listener != null) {
            // The number typed replaces the product's boxes, so it is also the new total.
            listener.onNumConfirmed(number, number);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_input_num;
    }

    @Override
    public Animator onCreateShowAnimator() {
        // The show and dismiss animations both last 200 ms.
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

    public interface OnNumConfirmListener {
        void onNumConfirmed(int number, int totalNum);
    }
}
