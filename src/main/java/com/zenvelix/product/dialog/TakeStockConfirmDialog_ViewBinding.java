/*
 * Wires the two confirm buttons of a TakeStockConfirmDialog to its shared onClick handler and
 * unwires them in unbind. Each button is a required view under source and gets a
 * DebouncingOnClickListener that passes the tapped view on, so onClick can tell the buttons apart
 * by id. unbind clears the target first and throws IllegalStateException on a second call.
 */
package com.zenvelix.product.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class TakeStockConfirmDialog_ViewBinding implements Unbinder {
  private TakeStockConfirmDialog target;

  private View viewNoModifyConfirm;

  private View viewZeroConfirm;

  @UiThread
  public TakeStockConfirmDialog_ViewBinding(TakeStockConfirmDialog target, View source) {
    this.target = target;

    View view;
    // Only a handler is bound here, with no target field, so the view is kept solely for unbind.
    view = Utils.findRequiredView(source, R.id.tv_no_modify_confirm, "method 'onClick'");
    viewNoModifyConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed through because onClick decides what to do by that view's id.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zero_confirm, "method 'onClick'");
    viewZeroConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeStockConfirmDialog target = this.target;
    // Resetting target first makes a repeated unbind fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewNoModifyConfirm.setOnClickListener(null);
    viewNoModifyConfirm = null;
    viewZeroConfirm.setOnClickListener(null);
    viewZeroConfirm = null;
  }
}
