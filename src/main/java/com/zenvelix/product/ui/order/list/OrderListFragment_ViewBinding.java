/*
 * Connects OrderListFragment's list, refresh layout and date text to the layout, and routes date
 * taps to onTvDateClicked through a debouncing listener. The date view is looked up once and used
 * both as the field and as the click source. unbind may run only once: it nulls the fields and
 * removes the listener, and a repeat call throws IllegalStateException.
 */
package com.zenvelix.product.ui.order.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  /**
   * Kept so unbind can remove the date click listener.
   */
  private View viewSelectDate;

  public OrderListFragment_ViewBinding(final OrderListFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    // One lookup serves both uses, so the description names both the field and the method in case
    // the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'mTvSelectDate' and method 'onTvDateClicked'");
    // castView fails if the date view is not a TextView.
    target.mTvSelectDate = Utils.castView(view, R.id.tv_select_date, "field 'mTvSelectDate'", TextView.class);
    viewSelectDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvDateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OrderListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTvSelectDate = null;

    // The listener is removed after the fields are nulled, so taps on the old view no longer reach
    // the fragment.
    viewSelectDate.setOnClickListener(null);
    viewSelectDate = null;
  }
}
