/*
 * Binds the date label, recycler view and refresh layout of TransferListFragment and routes clicks
 * on the date label to onViewClicked. The date view is kept separately so that unbind can remove
 * the listener set here.
 */
package com.zenvelix.product.ui.stock.transfer.entrance;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TransferListFragment_ViewBinding implements Unbinder {
  private TransferListFragment target;

  private View dateView;

  @UiThread
  public TransferListFragment_ViewBinding(final TransferListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'mTvSelectDate' and method 'onViewClicked'");
    target.mTvSelectDate = Utils.castView(view, R.id.tv_select_date, "field 'mTvSelectDate'", TextView.class);
    dateView = view;
    // DebouncingOnClickListener ignores further clicks for a short time after one is handled, so
    // quick repeated taps open one date dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferListFragment target = this.target;
    // A second unbind throws. Otherwise the fields are nulled and the click listener is removed,
    // so the label no longer calls into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectDate = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;

    dateView.setOnClickListener(null);
    dateView = null;
  }
}
