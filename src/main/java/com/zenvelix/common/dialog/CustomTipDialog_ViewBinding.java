/*
 * Binds a CustomTipDialog to its layout: it finds the content and confirm views, stores them in
 * the dialog and sends confirm taps through a debouncing listener to onMTvConfirmClicked. unbind
 * clears those fields and the listener.
 */
package com.zenvelix.common.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.common.R;

public class CustomTipDialog_ViewBinding implements Unbinder {
    private CustomTipDialog target;

    private View confirmView;

    public CustomTipDialog_ViewBinding(CustomTipDialog target, View source) {
        this.target = target;

        View view;
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // The view is kept in confirmView as well as in the cast field, so unbind can detach the
        // click listener from it.
        view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onMTvConfirmClicked'");
        target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMTvConfirmClicked();
            }
        });
    }

    @Override
    public void unbind() {
        CustomTipDialog target = this.target;
        // Throws on a second unbind, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;
        target.mTvConfirm = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
