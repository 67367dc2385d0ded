/*
 * Binds a receipt specs dialog's views and click handlers to a target dialog, and releases them
 * again. The constructor looks up six text and image views into the target's fields. It then finds
 * four clickable views, keeps each in a field, and attaches a debounced listener that forwards to
 * a method on the target. unbind is meant to run once after construction: it clears the target
 * fields, detaches the four listeners and drops the kept views, and a second call throws.
 */
package com.zenvelix.account.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.account.R;

public class ReceiptSpecsSelectDialog_ViewBinding implements Unbinder {
  private ReceiptSpecsSelectDialog target;

  /**
   * Kept only so unbind can detach the click listener set on this view.
   */
  private View viewLayoutSpecs58;

  private View viewLayoutSpecs80;

  private View viewConfirm;

  private View viewClose;

  public ReceiptSpecsSelectDialog_ViewBinding(final ReceiptSpecsSelectDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing from source or the view is not the stated
    // type; the quoted text names the field in that failure message.
    target.mTvSpecs58 = Utils.findRequiredViewAsType(source, R.id.tv_specs_58, "field 'mTvSpecs58'", TextView.class);
    target.mTvSpecs58Unit = Utils.findRequiredViewAsType(source, R.id.tv_specs_58_unit, "field 'mTvSpecs58Unit'", TextView.class);
    target.mIvSpecs58 = Utils.findRequiredViewAsType(source, R.id.iv_specs_58, "field 'mIvSpecs58'", ImageView.class);
    target.mTvSpecs80 = Utils.findRequiredViewAsType(source, R.id.tv_specs_80, "field 'mTvSpecs80'", TextView.class);
    target.mTvSpecs80Unit = Utils.findRequiredViewAsType(source, R.id.tv_specs_80_unit, "field 'mTvSpecs80Unit'", TextView.class);
    target.mIvSpecs80 = Utils.findRequiredViewAsType(source, R.id.iv_specs_80, "field 'mIvSpecs80'", ImageView.class);
    // The local view variable is reused for each clickable view, so storing it in its own field
    // before moving on is what lets unbind reach it later.
    view = Utils.findRequiredView(source, R.id.layout_specs_58, "method 'onMLayoutSpecs58Clicked'");
    viewLayoutSpecs58 = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so a
    // quick double tap calls the target method once.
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
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onMTvCancelClicked'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onMIvCloseClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReceiptSpecsSelectDialog target = this.target;
    // Clearing target first makes a second unbind fail here instead of nulling fields and
    // listeners twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSpecs58 = null;
    target.mTvSpecs58Unit = null;
    target.mIvSpecs58 = null;
    target.mTvSpecs80 = null;
    target.mTvSpecs80Unit = null;
    target.mIvSpecs80 = null;

    // The anonymous listeners capture target, so detaching them stops the views from holding the
    // dialog through their listeners.
    viewLayoutSpecs58.setOnClickListener(null);
    viewLayoutSpecs58 = null;
    viewLayoutSpecs80.setOnClickListener(null);
    viewLayoutSpecs80 = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
