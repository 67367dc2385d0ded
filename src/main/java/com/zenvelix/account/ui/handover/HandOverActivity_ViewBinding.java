/*
 * ButterKnife binding for HandOverActivity. The constructor looks up the four TextViews by id,
 * writes them into the activity's fields, and wires the hand-over button to onTvHandOverClicked.
 * unbind nulls those fields and removes the button's listener, so the activity stops pointing at
 * its view tree.
 */
package com.zenvelix.account.ui.handover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.account.R;

/**
 * Binds HandOverActivity's views and its hand-over button.
 */
public class HandOverActivity_ViewBinding implements Unbinder {
    private HandOverActivity target;

    /**
     * The button is kept only so that unbind can take off the click listener, which holds the
     * activity.
     */
    private View viewHandOver;

    public HandOverActivity_ViewBinding(final HandOverActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing from the layout or the view has
        // another type, so layout mismatches fail at bind time.
        target.mTvStaffName = Utils.findRequiredViewAsType(source, R.id.tv_staff_name, "field 'mTvStaffName'", TextView.class);
        target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
        target.mTvShiftPeriod = Utils.findRequiredViewAsType(source, R.id.tv_shift_period, "field 'mTvShiftPeriod'", TextView.class);
        target.mTvShiftDuration = Utils.findRequiredViewAsType(source, R.id.tv_shift_duration, "field 'mTvShiftDuration'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_hand_over, "method 'onTvHandOverClicked'");
        viewHandOver = view;
        // DebouncingOnClickListener filters rapid repeat clicks before onTvHandOverClicked runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onTvHandOverClicked();
            }
        });
    }

    @Override
    public void unbind() {
        HandOverActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvStaffName = null;
        target.mTvStoreName = null;
        target.mTvShiftPeriod = null;
        target.mTvShiftDuration = null;

        // The listener is cleared before the reference is dropped, since the anonymous listener
        // captures the target.
        viewHandOver.setOnClickListener(null);
        viewHandOver = null;
    }
}
