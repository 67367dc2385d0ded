/*
 * Binds the content text, the reason field and the cancel and confirm views of DamageReasonDialog.
 * Both buttons forward to the single onClick(View) and pass the clicked view along for the id
 * check. unbind nulls both fields, detaches both listeners and throws if called again.
 */
package com.zenvelix.product.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class DamageReasonDialog_ViewBinding implements Unbinder {
  private DamageReasonDialog target;

  private View viewCancel;

  private View viewConfirm;

  public DamageReasonDialog_ViewBinding(final DamageReasonDialog target, View source) {
    this.target = target;

    View view;
    // Both field lookups throw if the view is missing or of the wrong class, so the dialog never
    // sees a null here once binding succeeds.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mEtReason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'mEtReason'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    // Debounced so a quick double tap cannot deliver the reason twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets the dialog's fields be cleared after the binding drops its own
    // reference.
    DamageReasonDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;
    target.mEtReason = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
