/*
 * Binds the seven header views of AmountChildFragment.ViewHolder: titles, date, line chart and
 * marker views. The source is the separately inflated list header passed to ButterKnife.bind, not
 * the fragment's root layout. unbind nulls every one of those fields, and it may run only once.
 */
package com.zenvelix.account.ui.dashboard.single.amount.child;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.zenvelix.account.R;

public class AmountChildFragment$ViewHolder_ViewBinding implements Unbinder {
  private AmountChildFragment.ViewHolder target;

  public AmountChildFragment$ViewHolder_ViewBinding(AmountChildFragment.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when the header layout lacks the ID or holds a different view type.
    target.mTvAmountPriceTitle = Utils.findRequiredViewAsType(source, R.id.tv_amount_price_title, "field 'mTvAmountPriceTitle'", TextView.class);
    target.mTvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    target.mTvAmountStatisticsTitle = Utils.findRequiredViewAsType(source, R.id.tv_amount_statistics_title, "field 'mTvAmountStatisticsTitle'", TextView.class);
    target.mLayoutMarker = Utils.findRequiredViewAsType(source, R.id.layout_marker, "field 'mLayoutMarker'", LinearLayout.class);
    target.mTvMarkerDate = Utils.findRequiredViewAsType(source, R.id.tv_marker_date, "field 'mTvMarkerDate'", TextView.class);
    target.mTvMarkerContent = Utils.findRequiredViewAsType(source, R.id.tv_marker_content, "field 'mTvMarkerContent'", TextView.class);
  }

  @Override
  public void unbind() {
    AmountChildFragment.ViewHolder target = this.target;
    // A repeated unbind fails here, since this.target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAmountPriceTitle = null;
    target.mTvDate = null;
    target.mLineChart = null;
    target.mTvAmountStatisticsTitle = null;
    target.mLayoutMarker = null;
    target.mTvMarkerDate = null;
    target.mTvMarkerContent = null;
  }
}
