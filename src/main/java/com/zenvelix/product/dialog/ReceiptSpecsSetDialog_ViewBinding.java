/*
 * Connects a ReceiptSpecsSetDialog to its inflated layout. The constructor looks up each view by
 * id into the dialog's fields and attaches click listeners that call the dialog's handler methods,
 * and unbind reverses both. The four clickable views are also kept here, because unbind needs them
 * to detach listeners after the dialog's fields are cleared. A lookup throws, naming the field or
 * method, when an id is absent or its view has the wrong type, so the layout must contain all ten
 * ids.
 */
package com.zenvelix.product.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class ReceiptSpecsSetDialog_ViewBinding implements Unbinder {
  private ReceiptSpecsSetDialog target;

  private View viewIvClose;

  private View viewLayoutSpecs58;

  private View viewLayoutSpecs80;

  private View viewTvConfirm;

  public ReceiptSpecsSetDialog_ViewBinding(ReceiptSpecsSetDialog target, View source) {
    this.target = target;

    View view;
    // iv_close is both a field and a click target, so it is found once as a plain View and then
    // cast, and the same view serves both roles.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onMIvCloseClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewIvClose = view;
    // DebouncingOnClickListener filters rapid repeat clicks before doClick runs; the dialog's
    // handlers add their own ClickDebounce check on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvCloseClicked();
      }
    });
    target.mTvSpecs58 = Utils.findRequiredViewAsType(source, R.id.tv_specs_58, "field 'mTvSpecs58'", TextView.class);
    target.mTvSpecs58Unit = Utils.findRequiredViewAsType(source, R.id.tv_specs_58_unit, "field 'mTvSpecs58Unit'", TextView.class);
    target.mIvSpecs58 = Utils.findRequiredViewAsType(source, R.id.iv_specs_58, "field 'mIvSpecs58'", ImageView.class);
    target.mTvSpecs80 = Utils.findRequiredViewAsType(source, R.id.tv_specs_80, "field 'mTvSpecs80'", TextView.class);
    target.mTvSpecs80Unit = Utils.findRequiredViewAsType(source, R.id.tv_specs_80_unit, "field 'mTvSpecs80Unit'", TextView.class);
    target.mIvSpecs80 = Utils.findRequiredViewAsType(source, R.id.iv_specs_80, "field 'mIvSpecs80'", ImageView.class);
    // The two option rows have no field in the dialog; they are looked up only to receive clicks
    // and are kept here so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.layout_specs_58, "method 'onMLayoutSpecs58Clicked'");
    viewLayoutSpecs58 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLayoutSpecs58Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_specs_80, "method 'onMLayoutSpecs80Clicked'");
    viewLayoutSpecs80 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLayoutSpecs80Clicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onMTvConfirmClicked'");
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
    ReceiptSpecsSetDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvClose = null;
    target.mTvSpecs58 = null;
    target.mTvSpecs58Unit = null;
    target.mIvSpecs58 = null;
    target.mTvSpecs80 = null;
    target.mTvSpecs80Unit = null;
    target.mIvSpecs80 = null;

    // Removing the listeners stops the anonymous listeners, which capture the dialog, from keeping
    // it reachable through the views.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewLayoutSpecs58.setOnClickListener(null);
    viewLayoutSpecs58 = null;
    viewLayoutSpecs80.setOnClickListener(null);
    viewLayoutSpecs80 = null;
    viewTvConfirm.setOnClickListener(null);
    viewTvConfirm = null;
  }
}
