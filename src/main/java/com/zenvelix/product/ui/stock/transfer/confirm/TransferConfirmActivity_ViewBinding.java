/*
 * Binds TransferConfirmActivity's annotated fields to views found under source, and wires the
 * remark row and the submit button to their click handlers through debouncing listeners. Each
 * lookup is required, so a missing id or a wrong view type fails in the constructor with the field
 * name in the message. unbind nulls every bound field, detaches both click listeners and throws
 * IllegalStateException if called again.
 */
package com.zenvelix.product.ui.stock.transfer.confirm;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;

public class TransferConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can clear the fields; null marks the binding as already released.
   */
  private TransferConfirmActivity target;

  /**
   * The remark row, kept so unbind can remove its click listener.
   */
  private View view2131427438;

  /**
   * The submit button, kept so unbind can remove its click listener.
   */
  private View view2131428970;

  public TransferConfirmActivity_ViewBinding(final TransferConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mTvTransferStoreFromTips = Utils.findRequiredViewAsType(source, R.id.tv_transfer_store_from_tips, "field 'mTvTransferStoreFromTips'", TextView.class);
    target.mTvTransferStoreFrom = Utils.findRequiredViewAsType(source, R.id.tv_transfer_store_from, "field 'mTvTransferStoreFrom'", TextView.class);
    target.mTvTransferStoreToTips = Utils.findRequiredViewAsType(source, R.id.tv_transfer_store_to_tips, "field 'mTvTransferStoreToTips'", TextView.class);
    target.mTvTransferStoreTo = Utils.findRequiredViewAsType(source, R.id.tv_transfer_store_to, "field 'mTvTransferStoreTo'", TextView.class);
    target.mTvTransferConfirmCountTips = Utils.findRequiredViewAsType(source, R.id.tv_transfer_confirm_count_tips, "field 'mTvTransferConfirmCountTips'", TextView.class);
    target.mTvTransferConfirmCount = Utils.findRequiredViewAsType(source, R.id.tv_transfer_confirm_count, "field 'mTvTransferConfirmCount'", TextView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvSelect = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'mTvSelect'", TextView.class);
    // Views that have a click handler are fetched as plain views first, so one reference can be
    // cast into the field, stored for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.layout_remark, "field 'mLayoutRemark' and method 'onMLayoutRemarkClicked'");
    target.mLayoutRemark = Utils.castView(view, R.id.layout_remark, "field 'mLayoutRemark'", LinearLayout.class);
    view2131427438 = view;
    // DebouncingOnClickListener merges rapid repeated clicks into one, so a double tap opens the
    // remark screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLayoutRemarkClicked();
      }
    });
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mBarLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'mBarLayout'", AppBarLayout.class);
    target.mRcyDispatch = Utils.findRequiredViewAsType(source, R.id.rcy_dispatch, "field 'mRcyDispatch'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_transfer_submit, "field 'mTvTransferSubmit' and method 'onMTvTransferSubmitClicked'");
    target.mTvTransferSubmit = Utils.castView(view, R.id.tv_transfer_submit, "field 'mTvTransferSubmit'", TextView.class);
    view2131428970 = view;
    // Debounced in the same way, so a quick double tap shows one confirmation dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvTransferSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TransferConfirmActivity target = this.target;
    // A second call fails here instead of running on a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvTransferStoreFromTips = null;
    target.mTvTransferStoreFrom = null;
    target.mTvTransferStoreToTips = null;
    target.mTvTransferStoreTo = null;
    target.mTvTransferConfirmCountTips = null;
    target.mTvTransferConfirmCount = null;
    target.mTvRemark = null;
    target.mTvSelect = null;
    target.mLayoutRemark = null;
    target.mCollapsingToolbarLayout = null;
    target.mBarLayout = null;
    target.mRcyDispatch = null;
    target.mTvTransferSubmit = null;

    // Removing the listeners drops their references to the activity, so its views no longer hold
    // it after unbinding.
    view2131427438.setOnClickListener(null);
    view2131427438 = null;
    view2131428970.setOnClickListener(null);
    view2131428970 = null;
  }
}
