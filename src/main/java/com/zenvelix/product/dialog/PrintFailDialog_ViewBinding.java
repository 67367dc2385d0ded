/*
 * Wires three tappable views of a PrintFailDialog's layout to the matching handlers through
 * debouncing click listeners: the close text, the close icon and the no-more-tips text. The dialog
 * holds no fields for them. This class keeps each view only so unbind can detach its listener;
 * unbind runs once and throws if called again.
 */
package com.zenvelix.product.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class PrintFailDialog_ViewBinding implements Unbinder {
  private PrintFailDialog target;

  private View closeTextView;

  private View closeIconView;

  private View noAgainTipsView;

  public PrintFailDialog_ViewBinding(PrintFailDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a layout missing any of these ids makes construction fail with an
    // error naming the handler.
    view = Utils.findRequiredView(source, R.id.tv_close, "method 'onMTvCloseClicked'");
    closeTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onMIvCloseClicked'");
    closeIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvCloseClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_again_tips, "method 'onMTvNoAgainTipsClicked'");
    noAgainTipsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvNoAgainTipsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Detaching every listener drops the views' references to the dialog through the anonymous
    // classes.
    closeTextView.setOnClickListener(null);
    closeTextView = null;
    closeIconView.setOnClickListener(null);
    closeIconView = null;
    noAgainTipsView.setOnClickListener(null);
    noAgainTipsView = null;
  }
}
