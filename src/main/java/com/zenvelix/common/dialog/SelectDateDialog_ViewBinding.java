/*
 * Connects a SelectDateDialog to its layout. The start and end date views are stored on the dialog
 * and also made clickable. The four quick choices, cancel and confirm forward their clicks to the
 * dialog's handlers. Every clickable view is also kept in a field here, because unbind must detach
 * its listener. unbind is allowed once, after the constructor; it clears the two dialog fields and
 * all eight listeners.
 */
package com.zenvelix.common.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.common.R;

/**
 * Binds SelectDateDialog's custom range days and its choices and buttons.
 */
public class SelectDateDialog_ViewBinding implements Unbinder {
  private SelectDateDialog target;

  private View viewStartDate;

  private View viewEndDate;

  private View viewToday;

  private View viewLast7Days;

  private View viewLast30Days;

  private View viewThisMonth;

  private View viewCancel;

  private View viewConfirm;

  public SelectDateDialog_ViewBinding(final SelectDateDialog target, View source) {
    this.target = target;

    View view;
    // The view is fetched once, checked by castView to be a TextView, and then reused as both the
    // field and the click target.
    view = Utils.findRequiredView(source, R.id.tv_start_date, "field 'mTvStartDate' and method 'onDateClicked'");
    target.mTvStartDate = Utils.castView(view, R.id.tv_start_date, "field 'mTvStartDate'", TextView.class);
    viewStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // onDateClicked tells start from end by comparing the view with mTvStartDate. This works
        // because the same view object is stored in that field above.
        target.onDateClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_date, "field 'mTvEndDate' and method 'onDateClicked'");
    target.mTvEndDate = Utils.castView(view, R.id.tv_end_date, "field 'mTvEndDate'", TextView.class);
    viewEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDateClicked(v);
      }
    });
    // All four quick choices share onQuickClicked, which maps the view id to a range type; an id
    // it does not know falls back to today.
    view = Utils.findRequiredView(source, R.id.tv_today, "method 'onQuickClicked'");
    viewToday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuickClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_7_days, "method 'onQuickClicked'");
    viewLast7Days = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuickClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_last_30_days, "method 'onQuickClicked'");
    viewLast30Days = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuickClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_this_month, "method 'onQuickClicked'");
    viewThisMonth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuickClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onTvCancelClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvCancelClicked();
      }
    });
    // Confirm sends only the custom range; each quick choice delivers on its own click without it.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'confirmCustom'");
    viewConfirm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirmCustom();
      }
    });
  }

  @Override
  public void unbind() {
    SelectDateDialog target = this.target;
    // A second unbind throws here, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStartDate = null;
    target.mTvEndDate = null;

    // Listeners are removed before the references, so no later click reaches a dialog whose fields
    // are null.
    viewStartDate.setOnClickListener(null);
    viewStartDate = null;
    viewEndDate.setOnClickListener(null);
    viewEndDate = null;
    viewToday.setOnClickListener(null);
    viewToday = null;
    viewLast7Days.setOnClickListener(null);
    viewLast7Days = null;
    viewLast30Days.setOnClickListener(null);
    viewLast30Days = null;
    viewThisMonth.setOnClickListener(null);
    viewThisMonth = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewConfirm.setOnClickListener(null);
    viewConfirm = null;
  }
}
