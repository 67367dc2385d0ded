/*
 * Wires FlowerRankActivity to its layout: the constructor looks up the tab layout and three text
 * views by id and assigns them to the activity's fields. It also attaches a click listener to each
 * of four rows, and each listener forwards to the activity's onClick. unbind undoes all of this
 * once.
 */
package com.zenvelix.account.ui.setting.flower;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.zenvelix.account.R;

public class FlowerRankActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; it is used to detect a second unbind.
   */
  private FlowerRankActivity target;

  /**
   * The four row views are kept so unbind can remove their listeners.
   */
  private View viewRank;

  private View viewGift;

  private View viewDiscount;

  private View viewGainIntegral;

  public FlowerRankActivity_ViewBinding(final FlowerRankActivity target, View source) {
    this.target = target;

    // Reused for each clickable row in turn.
    View view;
    // findRequiredViewAsType fails with an exception naming the field if the id is missing from
    // the layout or has the wrong type.
    target.mTlTime = Utils.findRequiredViewAsType(source, R.id.tl_time, "field 'mTlTime'", CommonTabLayout.class);
    target.mTvFlowerNum = Utils.findRequiredViewAsType(source, R.id.tv_flower_num, "field 'mTvFlowerNum'", TextView.class);
    target.mTvCountryRank = Utils.findRequiredViewAsType(source, R.id.tv_country_rank, "field 'mTvCountryRank'", TextView.class);
    target.mTvAreaRank = Utils.findRequiredViewAsType(source, R.id.tv_area_rank, "field 'mTvAreaRank'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_rank, "method 'onClick'");
    viewRank = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gift, "method 'onClick'");
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_discount, "method 'onClick'");
    viewDiscount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gain_integral, "method 'onClick'");
    viewGainIntegral = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    FlowerRankActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlTime = null;
    target.mTvFlowerNum = null;
    target.mTvCountryRank = null;
    target.mTvAreaRank = null;

    // Removing the listeners stops the row views from holding the activity through the anonymous
    // classes.
    viewRank.setOnClickListener(null);
    viewRank = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    viewDiscount.setOnClickListener(null);
    viewDiscount = null;
    viewGainIntegral.setOnClickListener(null);
    viewGainIntegral = null;
  }
}
