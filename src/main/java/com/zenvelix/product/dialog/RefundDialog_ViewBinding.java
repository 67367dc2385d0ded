/*
 * Binds RefundDialog to its layout. The money text is a plain field lookup, while the cancel and
 * confirm texts are each looked up once, stored both as dialog fields and here, and given click
 * listeners that call the dialog's handlers. unbind clears the dialog's fields, detaches the two
 * listeners and can run only once.
 */
package com.zenvelix.product.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class RefundDialog_ViewBinding implements Unbinder {
  private RefundDialog target;

  private View viewTvCancel;

  private View viewTvConfirm;

  public RefundDialog_ViewBinding(RefundDialog target, View source) {
    this.target = target;

    View view;
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    // One lookup serves both the field and the click handler, so the cast and the listener act on
    // the same view.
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
    RefundDialog target = this.target;
    // target is cleared before anything else, so a repeated call fails here with an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMoney = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;

    // Only the two clickable views need their listeners removed; the money text is just dropped
    // from the dialog.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
