/*
 * Wires a list tab's date label, total and list into the fragment, and sends taps on the date
 * label to onSelectDateClicked. unbind clears those fields and the click listener, and throws if
 * it is called twice.
 */
package com.zenvelix.account.ui.dashboard.single;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.account.R;

/**
 * Binds a dashboard list tab's range, total and list, and the range's click.
 */
public class DashboardListFragment_ViewBinding implements Unbinder {
  private DashboardListFragment target;

  private View viewSelectDate;

  public DashboardListFragment_ViewBinding(final DashboardListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_select_date, "field 'mTvSelectDate' and method 'onSelectDateClicked'");
    target.mTvSelectDate = Utils.castView(view, R.id.tv_select_date, "field 'mTvSelectDate'", TextView.class);
    // Kept so that unbind can remove the click listener from this same view.
    viewSelectDate = view;
    // Butter Knife's debouncing listener drops a tap that comes right after another, so a quick
    // double tap opens one date dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSelectDateClicked();
      }
    });
    // Fails the binding if the layout has no TextView with this id.
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DashboardListFragment target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectDate = null;
    target.mTvTotal = null;
    target.mRecyclerView = null;

    // Removing the listener drops its reference to the fragment after the fields are cleared.
    viewSelectDate.setOnClickListener(null);
    viewSelectDate = null;
  }
}
