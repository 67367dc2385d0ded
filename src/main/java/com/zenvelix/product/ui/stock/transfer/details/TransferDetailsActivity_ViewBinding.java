/*
 * Wires the transfer-order details screen to its layout. The constructor finds each required view
 * by id, casts it to the type of the activity field and stores it there. For four text views it
 * also attaches a click listener that calls the matching activity handler. Those four views are
 * kept in this object's own fields as well, because unbind must remove their listeners after it
 * has cleared the activity's fields. A binding is made once in the constructor and may be unbound
 * only once.
 */
package com.zenvelix.product.ui.stock.transfer.details;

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

public class TransferDetailsActivity_ViewBinding implements Unbinder {
  private TransferDetailsActivity target;

  /**
   * Kept only so unbind can detach the click listener; the activity's own mTvShowComplete field is
   * nulled separately.
   */
  private View viewTvShowComplete;

  private View viewTvTransferCancel;

  private View viewTvTransferReject;

  private View viewTvTransferConfirm;

  /**
   * target is final because the anonymous listeners capture it; they call the activity directly,
   * not through the target field, so they would still reach the activity after unbind if their
   * listeners were not removed.
   */
  public TransferDetailsActivity_ViewBinding(final TransferDetailsActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it holds the raw found view while that view is cast, stored
    // and given its listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException, with the quoted description in the
    // message, when the id is missing or the view has another class, so a layout change fails here
    // at bind time rather than later.
    target.mLayoutDetails = Utils.findRequiredViewAsType(source, R.id.layout_details, "field 'mLayoutDetails'", LinearLayout.class);
    target.mLayoutTransferStore = Utils.findRequiredViewAsType(source, R.id.layout_transfer_store, "field 'mLayoutTransferStore'", LinearLayout.class);
    target.mRcyDispatch = Utils.findRequiredViewAsType(source, R.id.rcy_dispatch, "field 'mRcyDispatch'", RecyclerView.class);
    target.mBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'mBarLayout'", AppBarLayout.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    // Looked up untyped first because the same view serves both the field and the click method;
    // the description names both for the error message.
    view = Utils.findRequiredView(source, R.id.tv_show_complete, "field 'mTvShowComplete' and method 'onMTvShowCompleteClicked'");
    target.mTvShowComplete = Utils.castView(view, R.id.tv_show_complete, "field 'mTvShowComplete'", TextView.class);
    viewTvShowComplete = view;
    // Butterknife's DebouncingOnClickListener shares one enabled flag across all its instances and
    // re-enables it with a posted runnable, so a rapid second tap on this or any other bound
    // button is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvShowCompleteClicked();
      }
    });
    // Row containers are bound as LinearLayout separately from the value TextViews below, so a
    // row's container and its value can be changed independently.
    target.mLayoutTransferOrderNo = Utils.findRequiredViewAsType(source, R.id.layout_transfer_order_no, "field 'mLayoutTransferOrderNo'", LinearLayout.class);
    target.mLayoutTransferCreateTime = Utils.findRequiredViewAsType(source, R.id.layout_transfer_create_time, "field 'mLayoutTransferCreateTime'", LinearLayout.class);
    target.mLayoutTransferStatus = Utils.findRequiredViewAsType(source, R.id.layout_transfer_status, "field 'mLayoutTransferStatus'", LinearLayout.class);
    target.mLayoutTransferStyle = Utils.findRequiredViewAsType(source, R.id.layout_transfer_style, "field 'mLayoutTransferStyle'", LinearLayout.class);
    target.mLayoutTransferFounder = Utils.findRequiredViewAsType(source, R.id.layout_transfer_founder, "field 'mLayoutTransferFounder'", LinearLayout.class);
    target.mLayoutTransferRevoker = Utils.findRequiredViewAsType(source, R.id.layout_transfer_revoker, "field 'mLayoutTransferRevoker'", LinearLayout.class);
    target.mLayoutTransferRevokeTime = Utils.findRequiredViewAsType(source, R.id.layout_transfer_revoke_time, "field 'mLayoutTransferRevokeTime'", LinearLayout.class);
    target.mLayoutTransferRevokeReason = Utils.findRequiredViewAsType(source, R.id.layout_transfer_revoke_reason, "field 'mLayoutTransferRevokeReason'", LinearLayout.class);
    target.mLayoutTransferRemark = Utils.findRequiredViewAsType(source, R.id.layout_transfer_remark, "field 'mLayoutTransferRemark'", LinearLayout.class);
    target.mLayoutSubmit = Utils.findRequiredViewAsType(source, R.id.layout_submit, "field 'mLayoutSubmit'", LinearLayout.class);
    target.mTvTransferStoreTips = Utils.findRequiredViewAsType(source, R.id.tv_transfer_store_tips, "field 'mTvTransferStoreTips'", TextView.class);
    target.mTvTransferStore = Utils.findRequiredViewAsType(source, R.id.tv_transfer_store, "field 'mTvTransferStore'", TextView.class);
    target.mTvTransferOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_transfer_order_no, "field 'mTvTransferOrderNo'", TextView.class);
    target.mTvTransferCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_transfer_create_time, "field 'mTvTransferCreateTime'", TextView.class);
    target.mTvTransferStatus = Utils.findRequiredViewAsType(source, R.id.tv_transfer_status, "field 'mTvTransferStatus'", TextView.class);
    target.mTvTransferStyle = Utils.findRequiredViewAsType(source, R.id.tv_transfer_style, "field 'mTvTransferStyle'", TextView.class);
    target.mTvTransferFounder = Utils.findRequiredViewAsType(source, R.id.tv_transfer_founder, "field 'mTvTransferFounder'", TextView.class);
    target.mTvTransferRevokerTips = Utils.findRequiredViewAsType(source, R.id.tv_transfer_revoker_tips, "field 'mTvTransferRevokerTips'", TextView.class);
    target.mTvTransferRevoker = Utils.findRequiredViewAsType(source, R.id.tv_transfer_revoker, "field 'mTvTransferRevoker'", TextView.class);
    target.mTvTransferRevokeTimeTips = Utils.findRequiredViewAsType(source, R.id.tv_transfer_revoke_time_tips, "field 'mTvTransferRevokeTimeTips'", TextView.class);
    target.mTvTransferRevokeTime = Utils.findRequiredViewAsType(source, R.id.tv_transfer_revoke_time, "field 'mTvTransferRevokeTime'", TextView.class);
    target.mTvTransferRevokeReasonTips = Utils.findRequiredViewAsType(source, R.id.tv_transfer_revoke_reason_tips, "field 'mTvTransferRevokeReasonTips'", TextView.class);
    target.mTvTransferRevokeReason = Utils.findRequiredViewAsType(source, R.id.tv_transfer_revoke_reason, "field 'mTvTransferRevokeReason'", TextView.class);
    target.mTvTransferRemark = Utils.findRequiredViewAsType(source, R.id.tv_transfer_remark, "field 'mTvTransferRemark'", TextView.class);
    // Same find, cast, keep and listen steps as the show-complete view, here calling the cancel
    // handler.
    view = Utils.findRequiredView(source, R.id.tv_transfer_cancel, "field 'mTvTransferCancel' and method 'onMTvTransferCancelClicked'");
    target.mTvTransferCancel = Utils.castView(view, R.id.tv_transfer_cancel, "field 'mTvTransferCancel'", TextView.class);
    viewTvTransferCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvTransferCancelClicked();
      }
    });
    // Same steps for the reject button.
    view = Utils.findRequiredView(source, R.id.tv_transfer_reject, "field 'mTvTransferReject' and method 'onMTvTransferRejectClicked'");
    target.mTvTransferReject = Utils.castView(view, R.id.tv_transfer_reject, "field 'mTvTransferReject'", TextView.class);
    viewTvTransferReject = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvTransferRejectClicked();
      }
    });
    // Same steps for the confirm button.
    view = Utils.findRequiredView(source, R.id.tv_transfer_confirm, "field 'mTvTransferConfirm' and method 'onMTvTransferConfirmClicked'");
    target.mTvTransferConfirm = Utils.castView(view, R.id.tv_transfer_confirm, "field 'mTvTransferConfirm'", TextView.class);
    viewTvTransferConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvTransferConfirmClicked();
      }
    });
    // The two dividers are bound as plain View, so only their presence is checked, not their
    // class.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    target.mViewDivider2 = Utils.findRequiredView(source, R.id.view_divider2, "field 'mViewDivider2'");
  }

  /**
   * Activity fields are nulled first, then the four kept views lose their listeners, which drops
   * the listeners' references to the activity.
   */
  @Override
  public void unbind() {
    TransferDetailsActivity target = this.target;
    // The target doubles as the bound flag: it is cleared on the next line, so a second unbind
    // throws here instead of dereferencing the already nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset, so the activity must not touch these views
    // after unbind.
    target.mLayoutDetails = null;
    target.mLayoutTransferStore = null;
    target.mRcyDispatch = null;
    target.mBarLayout = null;
    target.mCollapsingToolbarLayout = null;
    target.mTitleBar = null;
    target.mTvShowComplete = null;
    target.mLayoutTransferOrderNo = null;
    target.mLayoutTransferCreateTime = null;
    target.mLayoutTransferStatus = null;
    target.mLayoutTransferStyle = null;
    target.mLayoutTransferFounder = null;
    target.mLayoutTransferRevoker = null;
    target.mLayoutTransferRevokeTime = null;
    target.mLayoutTransferRevokeReason = null;
    target.mLayoutTransferRemark = null;
    target.mLayoutSubmit = null;
    target.mTvTransferStoreTips = null;
    target.mTvTransferStore = null;
    target.mTvTransferOrderNo = null;
    target.mTvTransferCreateTime = null;
    target.mTvTransferStatus = null;
    target.mTvTransferStyle = null;
    target.mTvTransferFounder = null;
    target.mTvTransferRevokerTips = null;
    target.mTvTransferRevoker = null;
    target.mTvTransferRevokeTimeTips = null;
    target.mTvTransferRevokeTime = null;
    target.mTvTransferRevokeReasonTips = null;
    target.mTvTransferRevokeReason = null;
    target.mTvTransferRemark = null;
    target.mTvTransferCancel = null;
    target.mTvTransferReject = null;
    target.mTvTransferConfirm = null;
    target.mViewDivider = null;
    target.mViewDivider2 = null;

    // On a first unbind the kept views are not null, because the constructor either set all four
    // or threw.
    viewTvShowComplete.setOnClickListener(null);
    viewTvShowComplete = null;
    viewTvTransferCancel.setOnClickListener(null);
    viewTvTransferCancel = null;
    viewTvTransferReject.setOnClickListener(null);
    viewTvTransferReject = null;
    viewTvTransferConfirm.setOnClickListener(null);
    viewTvTransferConfirm = null;
  }
}
