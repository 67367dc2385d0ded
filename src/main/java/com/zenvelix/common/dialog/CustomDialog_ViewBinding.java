/*
 * Binds a CustomDialog to its layout: it finds the content, cancel and confirm views, stores them
 * in the dialog's fields and sends taps on cancel and confirm to the dialog's click methods.
 * unbind undoes all of this, once.
 */
package com.zenvelix.common.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.common.R;

public class CustomDialog_ViewBinding implements Unbinder {
    private CustomDialog target;

    private View confirmView;
    private View cancelView;

    public CustomDialog_ViewBinding(CustomDialog target, View source) {
        this.target = target;

        View view;
        target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
        // The cancel view is cast into mTvCancel and also kept in cancelView, because unbind needs
        // the view itself to remove its click listener.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onMTvCancelClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMTvCancelClicked();
            }
        });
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
        CustomDialog target = this.target;
        // Because target is nulled before anything else, a repeated unbind hits this check and
        // throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvContent = null;
        target.mTvCancel = null;
        target.mTvConfirm = null;

        // Removing the listeners stops the views from referring back to the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
