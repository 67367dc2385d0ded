/*
 * Connects CheckSettingActivity's annotated fields to the views under a given root and routes
 * clicks on both option layouts to its onClick. The constructor looks up every view, failing if
 * any id is absent or has the wrong type. It keeps the two clickable views so that unbind can
 * detach their listeners. unbind clears every field and listener and may run only once.
 */
package com.zenvelix.account.ui.stock.checksetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.account.R;

public class CheckSettingActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind sees null and throws.
     */
    private CheckSettingActivity target;

    /**
     * Kept only so unbind can remove the click listener set on this view.
     */
    private View clDarkView;
    private View clLightView;

    public CheckSettingActivity_ViewBinding(CheckSettingActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field description if the id is missing from source or
        // the view has another type, so a layout change that drops a view fails here at bind time.
        target.mIvDark = Utils.findRequiredViewAsType(source, R.id.iv_dark, "field 'mIvDark'", ImageView.class);
        target.mTvDarkTip = Utils.findRequiredViewAsType(source, R.id.tv_dark_tip, "field 'mTvDarkTip'", TextView.class);
        target.mTvDarkDesc = Utils.findRequiredViewAsType(source, R.id.tv_dark_desc, "field 'mTvDarkDesc'", TextView.class);
        target.mIvLight = Utils.findRequiredViewAsType(source, R.id.iv_light, "field 'mIvLight'", ImageView.class);
        target.mTvLightTip = Utils.findRequiredViewAsType(source, R.id.tv_light_tip, "field 'mTvLightTip'", TextView.class);
        target.mTvLightDesc = Utils.findRequiredViewAsType(source, R.id.tv_light_desc, "field 'mTvLightDesc'", TextView.class);
        target.mIvDarkSelectBg = Utils.findRequiredViewAsType(source, R.id.iv_dark_select_bg, "field 'mIvDarkSelectBg'", ImageView.class);
        target.mIvDarkSelect = Utils.findRequiredViewAsType(source, R.id.iv_dark_select, "field 'mIvDarkSelect'", ImageView.class);
        // The two clickable layouts are first found as plain views, then cast into the field, then
        // given a listener; the description names both the field and the method for error
        // messages.
        View clDarkView = Utils.findRequiredView(source, R.id.cl_dark, "field 'mClDark' and method 'onClick'");
        target.mClDark = Utils.castView(clDarkView, R.id.cl_dark, "field 'mClDark'", ConstraintLayout.class);
        this.clDarkView = clDarkView;
        // The debouncing listener drops repeated clicks that arrive close together, so a double
        // tap sends one call through onClick.
        clDarkView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mIvLightSelectBg = Utils.findRequiredViewAsType(source, R.id.iv_light_select_bg, "field 'mIvLightSelectBg'", ImageView.class);
        target.mIvLightSelect = Utils.findRequiredViewAsType(source, R.id.iv_light_select, "field 'mIvLightSelect'", ImageView.class);
        View clLightView = Utils.findRequiredView(source, R.id.cl_light, "field 'mClLight' and method 'onClick'");
        target.mClLight = Utils.castView(clLightView, R.id.cl_light, "field 'mClLight'", ConstraintLayout.class);
        this.clLightView = clLightView;
        clLightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        CheckSettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the activity is no longer reachable from this binder, and so a repeated
        // call fails at the check above.
        this.target = null;

        target.mIvDark = null;
        target.mTvDarkTip = null;
        target.mTvDarkDesc = null;
        target.mIvLight = null;
        target.mTvLightTip = null;
        target.mTvLightDesc = null;
        target.mIvDarkSelectBg = null;
        target.mIvDarkSelect = null;
        target.mClDark = null;
        target.mIvLightSelectBg = null;
        target.mIvLightSelect = null;
        target.mClLight = null;

        // Removing the listeners stops the views from holding the anonymous classes that reference
        // the activity.
        this.clDarkView.setOnClickListener(null);
        this.clDarkView = null;
        this.clLightView.setOnClickListener(null);
        this.clLightView = null;
    }
}
