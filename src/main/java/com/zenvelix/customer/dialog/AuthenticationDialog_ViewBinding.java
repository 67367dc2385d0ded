/*
 * Connects AuthenticationDialog to its layout: the constructor looks up the photo view, the
 * placeholder view and the close button in the source view, assigns the first two to the dialog's
 * fields, and routes close clicks to onViewClicked. unbind reverses this once, nulling the fields
 * and the click listener; a second call throws.
 */
package com.zenvelix.customer.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.common.widget.NiceImageView;
import com.zenvelix.customer.R;

public class AuthenticationDialog_ViewBinding implements Unbinder {
    private AuthenticationDialog target;

    private View ivCloseView;

    @UiThread
    public AuthenticationDialog_ViewBinding(final AuthenticationDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw when an id is missing from the layout
        // instead of returning null.
        target.mIvPicture = Utils.findRequiredViewAsType(source, R.id.iv_picture, "field 'mIvPicture'", NiceImageView.class);
        target.mLayoutPlace = Utils.findRequiredView(source, R.id.layout_place, "field 'mLayoutPlace'");
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthenticationDialog target = this.target;
        // The target field doubles as the bound flag: null means unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvPicture = null;
        target.mLayoutPlace = null;

        // The close view is kept in its own field only so its listener can be cleared here.
        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
