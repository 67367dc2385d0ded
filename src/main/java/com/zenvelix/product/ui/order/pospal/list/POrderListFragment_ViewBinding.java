/*
 * Binds POrderListFragment's list, refresh layout and date label from the given view, and sends
 * clicks on the date label to onTvDateClicked through a debouncing listener; unbind sets the
 * fields to null and removes that listener.
 */
package com.zenvelix.product.ui.order.pospal.list;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class POrderListFragment_ViewBinding implements Unbinder {
  private POrderListFragment target;

  private View dateView;

  public POrderListFragment_ViewBinding(final POrderListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    View view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'mTvSelectDate' and method 'onTvDateClicked'");
    target.mTvSelectDate = Utils.castView(view, R.id.tv_select_date, "field 'mTvSelectDate'", TextView.class);
    // Kept so that unbind can remove the click listener after the target's fields are cleared.
    dateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvDateClicked();
      }
    });
  }

  @Override
  public void unbind() {
    POrderListFragment target = this.target;
    // A second unbind throws, since the first one sets target to null and dateView to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mTvSelectDate = null;

    dateView.setOnClickListener(null);
    dateView = null;
  }
}
