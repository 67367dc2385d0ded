/*
 * Wires a LabelSetActivity to its layout with ButterKnife. The constructor looks up each required
 * view by id and stores the title bar, auto-print switch and copy count text on the activity. It
 * sends clicks on the minus and plus views to the one onCountClicked handler. Call unbind exactly
 * once, after the constructor; it clears the activity's fields and detaches both listeners.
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
 * Binds LabelSetActivity's views and the copy count's minus and plus.
 */
public class LabelSetActivity_ViewBinding implements Unbinder {
  private LabelSetActivity target;

  /**
   * Kept only so unbind can remove the listener, because the minus and plus views are not stored
   * on the activity.
   */
  private View viewCountMinus;

  private View viewCountPlus;

  public LabelSetActivity_ViewBinding(final LabelSetActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mSwAutoPrint = Utils.findRequiredViewAsType(source, R.id.sw_auto_print, "field 'mSwAutoPrint'", Switch.class);
    target.mTvFrameCount = Utils.findRequiredViewAsType(source, R.id.tv_frame_count, "field 'mTvFrameCount'", TextView.class);
    // Both views pass themselves to onCountClicked, so the handler must tell minus from plus by
    // the view it receives.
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
  }

  @Override
  public void unbind() {
    LabelSetActivity target = this.target;
    // Clearing target first makes a second unbind fail here, before it touches views already set
    // to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mSwAutoPrint = null;
    target.mTvFrameCount = null;

    viewCountMinus.setOnClickListener(null);
    viewCountMinus = null;
    viewCountPlus.setOnClickListener(null);
    viewCountPlus = null;
  }
}
