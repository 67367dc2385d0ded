/*
 * ButterKnife binding for HandOverDetailsActivity. The constructor finds six TextViews by id and
 * stores them in the activity's fields. unbind sets them back to null so the activity no longer
 * points at the view tree. No click handlers are wired.
 */
package com.zenvelix.account.ui.handover.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvelix.account.R;

/**
 * Binds HandOverDetailsActivity's views.
 */
public class HandOverDetailsActivity_ViewBinding implements Unbinder {
    private HandOverDetailsActivity target;

    public HandOverDetailsActivity_ViewBinding(HandOverDetailsActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is absent from the layout or the view is not a TextView, so
        // a layout change that drops a field fails when the binding is created.
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
        target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
        target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
        target.mTvShiftPeriod = Utils.findRequiredViewAsType(source, R.id.tv_shift_period, "field 'mTvShiftPeriod'", TextView.class);
        target.mTvOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_order_count, "field 'mTvOrderCount'", TextView.class);
        target.mTvSalesAmount = Utils.findRequiredViewAsType(source, R.id.tv_sales_amount, "field 'mTvSalesAmount'", TextView.class);
    }

    @Override
    public void unbind() {
        HandOverDetailsActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // The fields are nulled only after the target reference is cleared.
        target.mTvNumber = null;
        target.mTvAccount = null;
        target.mTvStoreName = null;
        target.mTvShiftPeriod = null;
        target.mTvOrderCount = null;
        target.mTvSalesAmount = null;
    }
}
