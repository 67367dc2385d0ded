/*
 * Binds HumanCertifyDialog's card view, which hosts the web page; it sets no click listeners, so
 * unbind only nulls that field and throws if called twice.
 */
package com.zenvelix.customer.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvelix.customer.R;

public class HumanCertifyDialog_ViewBinding implements Unbinder {
    private HumanCertifyDialog target;

    @UiThread
    public HumanCertifyDialog_ViewBinding(HumanCertifyDialog target, View source) {
        this.target = target;

        // Throws at bind time if cd_view is missing from the layout or is not a CardView.
        target.mCardView = Utils.findRequiredViewAsType(source, R.id.cd_view, "field 'mCardView'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HumanCertifyDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCardView = null;
    }
}
