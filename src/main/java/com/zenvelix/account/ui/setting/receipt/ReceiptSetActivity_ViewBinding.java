/*
 * Connects a ReceiptSetActivity to its inflated layout with ButterKnife. Five required views are
 * stored on the activity, and four clickable rows and buttons forward their clicks to its handlers
 * through debouncing listeners. Each clickable view is also kept here, because unbind has to
 * remove its listener and the activity does not hold it. Call unbind once, after the constructor;
 * it nulls the activity's view fields and detaches every listener, so the views no longer refer to
 * the activity.
 */
package com.zenvelix.account.ui.setting.receipt;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.account.R;

/**
 * Binds ReceiptSetActivity's views and its paper width, copy count and printer rows.
 */
public class ReceiptSetActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a null target marks the bindings as cleared.
   */
  private ReceiptSetActivity target;

  private View viewSpecs;

  private View viewCountMinus;

  private View viewCountPlus;

  private View viewBluetooth;

  public ReceiptSetActivity_ViewBinding(final ReceiptSetActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id, and the given description names the field in
    // the message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mSwAutoPrint = Utils.findRequiredViewAsType(source, R.id.sw_auto_print, "field 'mSwAutoPrint'", Switch.class);
    target.mTvSpecs = Utils.findRequiredViewAsType(source, R.id.tv_specs, "field 'mTvSpecs'", TextView.class);
    target.mTvFrameCount = Utils.findRequiredViewAsType(source, R.id.tv_frame_count, "field 'mTvFrameCount'", TextView.class);
    target.mTvBluetoothName = Utils.findRequiredViewAsType(source, R.id.tv_bluetooth_name, "field 'mTvBluetoothName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_specs, "method 'onLlSpecsClicked'");
    viewSpecs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlSpecsClicked();
      }
    });
    // Minus and plus share onCountClicked and pass the clicked view, whose id decides the step.
    view = Utils.findRequiredView(source, R.id.tv_count_minus, "method 'onCountClicked'");
    viewCountMinus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCountClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_count_plus, "method 'onCountClicked'");
    viewCountPlus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCountClicked(v);
      }
    });
    // The printer row only navigates; the activity refreshes the name it shows on resume.
    view = Utils.findRequiredView(source, R.id.ll_bluetooth, "method 'onLlBluetoothClicked'");
    viewBluetooth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlBluetoothClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ReceiptSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSwAutoPrint = null;
    target.mTvSpecs = null;
    target.mTvFrameCount = null;
    target.mTvBluetoothName = null;

    // Listeners are removed before the references are dropped, so a later click cannot call into a
    // finished activity.
    viewSpecs.setOnClickListener(null);
    viewSpecs = null;
    viewCountMinus.setOnClickListener(null);
    viewCountMinus = null;
    viewCountPlus.setOnClickListener(null);
    viewCountPlus = null;
    viewBluetooth.setOnClickListener(null);
    viewBluetooth = null;
  }
}
