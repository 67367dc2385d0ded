/*
 * Wires the cancel, restart and continue views of the dialog's layout to its click methods and
 * undoes that wiring on unbind. The constructor looks up each view by id in the source view,
 * stores it, and installs a debouncing listener that forwards to the matching method on the
 * target. unbind clears the target and every listener, and may be called only once.
 */
package com.zenvelix.product.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class CancelOrRestartOrderDialog_ViewBinding implements Unbinder {
  private CancelOrRestartOrderDialog target;

  private View viewCancel;

  private View viewRestart;

  private View viewContinue;

  public CancelOrRestartOrderDialog_ViewBinding(final CancelOrRestartOrderDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent and names the method in the message, so a layout
    // missing any of these buttons fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onMTvCancelClicked'");
    viewCancel = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so one tap cannot run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_restart, "method 'onMTvRestartClicked'");
    viewRestart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvRestartClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue, "method 'onMTvContinueClicked'");
    viewContinue = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvContinueClicked();
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners breaks the link from the views back to the dialog.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewRestart.setOnClickListener(null);
    viewRestart = null;
    viewContinue.setOnClickListener(null);
    viewContinue = null;
  }
}
