/*
 * Binds the QR image view into LoginActivity and routes clicks on the refresh layout to
 * onViewClicked through a debouncing listener that drops rapid repeat clicks. unbind clears the
 * field and the listener, and it may run only once.
 */
package com.zenvelix.account.ui.login;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.account.R;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Kept so that unbind can remove the click listener.
     */
    private View layoutRefreshView;

    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;

        target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
        layoutRefreshView = Utils.findRequiredView(source, R.id.layout_refresh, "method 'onViewClicked'");
        layoutRefreshView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvQrCode = null;

        // Removing the listener drops the anonymous listener's hold on the activity.
        layoutRefreshView.setOnClickListener(null);
        layoutRefreshView = null;
    }
}
