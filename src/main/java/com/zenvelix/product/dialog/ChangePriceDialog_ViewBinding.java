/*
 * Binds the price field and the cancel and confirm views of ChangePriceDialog, sending both clicks
 * to the one onClick(View) so the dialog can branch on the view id. unbind is allowed once; it
 * nulls the field on the dialog and detaches both listeners.
 */
package com.zenvelix.product.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class ChangePriceDialog_ViewBinding implements Unbinder {
  private ChangePriceDialog target;

  private View viewCancel;

  private View viewConfirm;

  public ChangePriceDialog_ViewBinding(final ChangePriceDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType also checks that the view is an EditText and throws otherwise.
    target.mEtPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'mEtPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, which is what onClick uses to tell cancel from confirm.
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
    // Copied to a local so the dialog's field can still be nulled after this.target is cleared.
    ChangePriceDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtPrice = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
