/*
 * Centered popup that shows a product's name and takes a price typed through NumberDecimalFilter
 * set to 2 digits. On confirm, the trimmed price text and the product id go to the listener. The
 * dialog closes afterwards, and it also closes on cancel.
 */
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
import com.zenvelix.product.widget.NumberDecimalFilter;

import unnamed.AnimatorHelper;
import unnamed.AnimatorType;
import unnamed.ClickDebounce;
import unnamed.ToastHelper;

/**
 * Asks the price of a product that has none yet, so that it can be sold; confirm hands the
 * product and the price on, an empty or zero price is refused.
 */
public class ProductNoPriceDialog extends BusinessPopDialog {

    @BindView(R2.id.tv_name)
    TextView mTvName;
    @BindView(R2.id.et_price)
    EditText mEtPrice;

    /**
     * Kept only for its product_id when the price is confirmed.
     */
    private final ProductEntity product;
    private final OnPriceConfirmListener listener;

    public ProductNoPriceDialog(Context context, ProductEntity product, OnPriceConfirmListener listener) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        this.product = product;
        this.listener = listener;
        mTvName.setText(product.product_name);
        // setFilters replaces any input filters the layout set on the field.
        mEtPrice.setFilters(new InputFilter[]{new NumberDecimalFilter().setDigits(2)});
    }

    @OnClick(R2.id.tv_cancel)
    public void onTvCancelClicked() {
        dismiss();
    }

    @OnClick(R2.id.tv_confirm)
    public void onTvConfirmClicked() {
        // Returns early when ClickDebounce reports a rapid click, so a double tap does not call
        // the listener twice.
        if (ClickDebounce.isRapidClick()) return;
        String price = mEtPrice.getText().toString().trim();
        // For example, "0" and "0.00" parse to 0 and are refused with a toast. "12.5" passes and
        // is handed on as the text "12.5", not as the parsed number.
        if (TextUtils.isEmpty(price) || Double.parseDouble(price) <= 0) {
            ToastHelper.showNormalToast(R.string.product_no_price_input);
            return;
        }
        // The listener must be non-null. It runs before dismiss, while the dialog is still
        // showing.
        listener.onPriceConfirmed(product.product_id, price);
        dismiss();
    }

    @Override
    public int getLayoutId() {
        return R.layout.product_dialog_no_price;
    }

    @Override
    public Animator onCreateShowAnimator() {
        // Show and dismiss both use the same dialog animator type for 200 ms.
        return AnimatorHelper.create().withType(AnimatorType.DIALOG).toShow().setDuration(200);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorHelper.create().withType(AnimatorType.DIALOG).toDismiss().setDuration(200);
    }

    /** Told the product's id and the price given for it. */
    public interface OnPriceConfirmListener {
        void onPriceConfirmed(String productId, String price);
    }
}
