/*
 * Binds the title, time and rule text views and the close icon of DiscountDetailDialog, forwarding
 * close clicks through a debouncing listener to onMIvCloseClicked. unbind may run once; it nulls
 * the three fields and detaches the close listener.
 */
package com.zenvelix.product.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class DiscountDetailDialog_ViewBinding implements Unbinder {
  private DiscountDetailDialog target;

  private View viewClose;

  public DiscountDetailDialog_ViewBinding(final DiscountDetailDialog target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not a TextView, so the dialog
    // constructor can set text without null checks.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'mTvTime'", TextView.class);
    target.mTvRule = Utils.findRequiredViewAsType(source, R.id.tv_rule, "field 'mTvRule'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onMIvCloseClicked'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DiscountDetailDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvTime = null;
    target.mTvRule = null;

    // Only the close icon carries a listener; the text views need no detaching.
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
