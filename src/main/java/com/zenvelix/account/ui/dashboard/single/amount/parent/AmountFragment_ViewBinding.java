/*
 * Looks up each of the fragment's views in the inflated layout, and wires the custom date label to
 * pickCustomRange through a debounced click. On unbind it sets every field back to null and
 * detaches that listener. Any view missing from the layout fails the binding, and a second unbind
 * throws.
 */
package com.zenvelix.account.ui.dashboard.single.amount.parent;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zenvelix.account.R;
import com.zenvelix.common.widget.NoScrollViewPager;

/**
 * Binds AmountFragment's range tabs, totals and pages, and the custom range's click.
 */
public class AmountFragment_ViewBinding implements Unbinder {
  private AmountFragment target;

  /**
   * Kept so that unbind can detach the click listener from this same view.
   */
  private View viewCustomDate;

  public AmountFragment_ViewBinding(final AmountFragment target, View source) {
    this.target = target;

    View view;
    target.mTlRange = Utils.findRequiredViewAsType(source, R.id.tl_amount_range, "field 'mTlRange'", CommonTabLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_custom_date, "field 'mTvCustomDate' and method 'pickCustomRange'");
    target.mTvCustomDate = Utils.castView(view, R.id.tv_custom_date, "field 'mTvCustomDate'", TextView.class);
    viewCustomDate = view;
    // A tap on the custom date label reopens the date picker; the debouncing drops a tap that
    // follows right after another, so one dialog opens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pickCustomRange();
      }
    });
    target.mTvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'mTvTotalAmount'", TextView.class);
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    target.mTvRefundNum = Utils.findRequiredViewAsType(source, R.id.tv_refund_num, "field 'mTvRefundNum'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_amount, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    AmountFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlRange = null;
    target.mTvCustomDate = null;
    target.mTvTotalAmount = null;
    target.mTvOrderNum = null;
    target.mTvRefundNum = null;
    target.mViewPager = null;

    // Detaching the listener drops its hold on the fragment once the fields are cleared.
    viewCustomDate.setOnClickListener(null);
    viewCustomDate = null;
  }
}
