/*
 * Finds the ad picture and countdown views in the given root, stores them in the activity's
 * fields, and routes their clicks to onIvAdClicked and onTvTimeClicked. The views are also kept
 * here, so unbind can detach the click listeners and drop every reference, which it allows only
 * once.
 */
package com.zenvelix.pos.ui.launch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.pos.R;

/**
 * Binds LaunchADActivity's ad picture and countdown, each with its click.
 */
public class LaunchADActivity_ViewBinding implements Unbinder {
    private LaunchADActivity target;

    private View viewAd;
    private View viewTime;

    public LaunchADActivity_ViewBinding(final LaunchADActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks iv_ad; the message names both the field and the click method
        // that need it.
        view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mIvAd' and method 'onIvAdClicked'");
        // castView fails if the view found is not an ImageView.
        target.mIvAd = Utils.castView(view, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
        viewAd = view;
        // Butter Knife's debouncing listener ignores repeat clicks that arrive together; the
        // activity still runs its own ClickDebounce check after this.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onIvAdClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_time, "field 'mTvTime' and method 'onTvTimeClicked'");
        target.mTvTime = Utils.castView(view, R.id.tv_time, "field 'mTvTime'", TextView.class);
        viewTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvTimeClicked();
            }
        });
    }

    @Override
    public void unbind() {
        LaunchADActivity target = this.target;
        // The first unbind sets target to null, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAd = null;
        target.mTvTime = null;

        // The anonymous listeners capture the activity, so removing them keeps the views from
        // holding on to it after unbind.
        viewAd.setOnClickListener(null);
        viewAd = null;
        viewTime.setOnClickListener(null);
        viewTime = null;
    }
}
