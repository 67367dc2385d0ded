/*
 * Looks up the three required text views of VersionDetailsActivity and stores them on it. unbind
 * nulls them again and may run only once.
 */
package com.zenvelix.account.ui.version;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvelix.account.R;

/**
 * Binds VersionDetailsActivity's views.
 */
public class VersionDetailsActivity_ViewBinding implements Unbinder {
    private VersionDetailsActivity target;

    public VersionDetailsActivity_ViewBinding(VersionDetailsActivity target, View source) {
        this.target = target;
        // Throws if the layout lacks the id, and the description string names the field in the
        // error.
        target.mTvVersionNo = Utils.findRequiredViewAsType(source, R.id.tv_version_no, "field 'mTvVersionNo'", TextView.class);
        target.mTvReleaseTime = Utils.findRequiredViewAsType(source, R.id.tv_release_time, "field 'mTvReleaseTime'", TextView.class);
        target.mTvAboutVersion = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'mTvAboutVersion'", TextView.class);
    }

    @Override
    public void unbind() {
        VersionDetailsActivity target = this.target;
        // The target is cleared before the fields, so a repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvVersionNo = null;
        target.mTvReleaseTime = null;
        target.mTvAboutVersion = null;
    }
}
