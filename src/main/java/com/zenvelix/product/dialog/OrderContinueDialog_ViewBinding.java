/*
 * Attaches click listeners to the confirm and cancel views of an OrderContinueDialog's layout and
 * routes them to its onMTvConfirmClicked and onMTvCancelClicked handlers. The dialog keeps no
 * field for either view. Both views are held here only so unbind can remove the listeners.
 */
package com.zenvelix.product.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class OrderContinueDialog_ViewBinding implements Unbinder {
  private OrderContinueDialog target;

  private View confirmView;

  private View cancelView;

  public OrderContinueDialog_ViewBinding(OrderContinueDialog target, View source) {
    this.target = target;

    View view;
    // The lookup is required: a layout without this id makes construction fail with an error
    // naming the handler.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onMTvConfirmClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvConfirmClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onMTvCancelClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvCancelClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call finds target already null and throws, so the teardown runs once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;


    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
