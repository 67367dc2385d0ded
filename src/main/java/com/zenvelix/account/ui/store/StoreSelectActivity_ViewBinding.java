/*
 * Binds StoreSelectActivity's store label, arrow and confirm views from a root, and routes clicks
 * on the arrow, the confirm button and the back layout to their handlers. The constructor fails at
 * bind time if any of these ids is missing or has the wrong view type. unbind clears the fields,
 * detaches all three listeners, and throws if called a second time.
 */
package com.zenvelix.account.ui.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.account.R;

public class StoreSelectActivity_ViewBinding implements Unbinder {
    private StoreSelectActivity target;

    /**
     * Held only for unbind, which must detach each listener; the back layout has no field in the
     * activity and is reachable only through here.
     */
    private View selectArrowView;
    private View confirmView;
    private View layoutBackView;

    public StoreSelectActivity_ViewBinding(StoreSelectActivity target, View source) {
        this.target = target;

        target.mTvSelectStore = Utils.findRequiredViewAsType(source, R.id.tv_select_store, "field 'mTvSelectStore'", TextView.class);
        View selectArrowView = Utils.findRequiredView(source, R.id.iv_select_arrow, "field 'mIvSelectArrow' and method 'onMIvSelectArrowClicked'");
        target.mIvSelectArrow = Utils.castView(selectArrowView, R.id.iv_select_arrow, "field 'mIvSelectArrow'", ImageView.class);
        this.selectArrowView = selectArrowView;
        selectArrowView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMIvSelectArrowClicked();
            }
        });
        View confirmView = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onMTvConfirmClicked'");
        target.mTvConfirm = Utils.castView(confirmView, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
        this.confirmView = confirmView;
        confirmView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMTvConfirmClicked();
            }
        });
        // The back layout is looked up as a plain view because only its click is bound, not a
        // field.
        View layoutBackView = Utils.findRequiredView(source, R.id.layout_back, "method 'onMLayoutBackClicked'");
        this.layoutBackView = layoutBackView;
        layoutBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onMLayoutBackClicked();
            }
        });
    }

    @Override
    public void unbind() {
        StoreSelectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSelectStore = null;
        target.mIvSelectArrow = null;
        target.mTvConfirm = null;

        // Detaching the listeners drops the references that the anonymous listeners hold to the
        // activity.
        this.selectArrowView.setOnClickListener(null);
        this.selectArrowView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
        this.layoutBackView.setOnClickListener(null);
        this.layoutBackView = null;
    }
}
