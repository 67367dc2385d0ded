/*
 * Connects UpdateReceiveNumDialog to its layout. It finds the number field and both buttons by id
 * and sends clicks on either button to the dialog's single onClick handler. On unbind it detaches
 * those listeners and clears the field. The buttons are kept only here, because the dialog has no
 * fields for them.
 */
package com.zenvelix.product.dialog;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class UpdateReceiveNumDialog_ViewBinding implements Unbinder {
  private UpdateReceiveNumDialog target;

  private View cancelView;

  private View confirmView;

  public UpdateReceiveNumDialog_ViewBinding(UpdateReceiveNumDialog target, View source) {
    this.target = target;

    View view;
    target.mEtNum = Utils.findRequiredViewAsType(source, R.id.et_num, "field 'mEtNum'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself so onClick can tell cancel from confirm by its id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateReceiveNumDialog target = this.target;
    // Unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtNum = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
