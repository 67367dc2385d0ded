/*
 * Binds ServicePhoneDialog to its layout. The content and phone texts are plain field lookups,
 * while cancel and confirm are each found once, stored as dialog fields and kept here, with click
 * listeners that forward to the dialog's handlers. unbind clears every field it set, removes both
 * listeners and throws if called again.
 */
package com.zenvelix.product.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class ServicePhoneDialog_ViewBinding implements Unbinder {
  private ServicePhoneDialog target;

  private View viewTvCancel;

  private View viewTvConfirm;

  public ServicePhoneDialog_ViewBinding(ServicePhoneDialog target, View source) {
    this.target = target;

    View view;
    // If any of these ids is missing from the layout, or its view is not a TextView, the lookup
    // throws with the quoted field description.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onMTvCancelClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'mTvConfirm' and method 'onMTvConfirmClicked'");
    target.mTvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
    viewTvConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvConfirmClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ServicePhoneDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mTvPhone = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;

    // Only the two views with listeners need detaching; the plain text views are simply dropped
    // from the dialog.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
