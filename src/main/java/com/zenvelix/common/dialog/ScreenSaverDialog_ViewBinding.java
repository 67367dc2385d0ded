/*
 * Binds the dialog's Banner from the layout, failing if that view is missing, and clears it on
 * unbind; unlike the button dialogs, there are no click listeners to manage.
 */
package com.zenvelix.common.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvelix.common.R;
import com.youth.banner.Banner;

public class ScreenSaverDialog_ViewBinding implements Unbinder {
    private ScreenSaverDialog target;

    public ScreenSaverDialog_ViewBinding(ScreenSaverDialog target, View source) {
        this.target = target;

        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBanner'", Banner.class);
    }

    @Override
    public void unbind() {
        ScreenSaverDialog target = this.target;
        // A repeated unbind throws here, because target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBanner = null;

    }
}
