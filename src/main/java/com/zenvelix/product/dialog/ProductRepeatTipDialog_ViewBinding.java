/*
 * Wires the tip dialog's confirm button to onTvConfirmClicked through a debouncing listener.
 * unbind removes it once.
 */
package com.zenvelix.product.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

/**
 * Binds ProductRepeatTipDialog's button.
 */
public class ProductRepeatTipDialog_ViewBinding implements Unbinder {
    private ProductRepeatTipDialog target;

    private View viewConfirm;

    public ProductRepeatTipDialog_ViewBinding(final ProductRepeatTipDialog target, View source) {
        this.target = target;
        // Throws if the layout has no tv_confirm view; the string only names the method in that
        // error.
        View view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onTvConfirmClicked'");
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
        // Unlike the other bindings, target is checked and nulled directly, since no dialog fields
        // need clearing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
