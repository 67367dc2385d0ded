/*
 * Binds ProductInputNumDialog's name, stock and number views, and routes the cancel and confirm
 * taps to the dialog. unbind clears every reference, and calling it again throws.
 */
package com.zenvelix.product.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

/**
 * Binds ProductInputNumDialog's views and buttons.
 */
public class ProductInputNumDialog_ViewBinding implements Unbinder {
    private ProductInputNumDialog target;

    /**
     * Kept only so unbind can detach the two button listeners.
     */
    private View viewCancel;
    private View viewConfirm;

    public ProductInputNumDialog_ViewBinding(final ProductInputNumDialog target, View source) {
        this.target = target;

        View view;
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvStockNum = Utils.findRequiredViewAsType(source, R.id.tv_stock_num, "field 'mTvStockNum'", TextView.class);
        target.mEditNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'mEditNum'", EditText.class);
        // Cancel and confirm have no dialog field, only a handler. The found view is stored here
        // instead, so its listener can be removed later.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onTvCancelClicked'");
        viewCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvCancelClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onTvConfirmClicked'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvConfirmClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ProductInputNumDialog target = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mTvStockNum = null;
        target.mEditNum = null;

        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
