/*
 * Connects StockManageActivity to its inflated layout. The constructor looks up the divider and
 * two rows into the activity's fields, then attaches a click listener to each of ten rows, and
 * every listener forwards to target.onClick. The row views are kept in fields so that unbind can
 * later detach those listeners and drop the activity reference. The constructor expects a layout
 * that contains every id, and unbind may run only once after it.
 */
package com.zenvelix.account.ui.stock;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.account.R;

public class StockManageActivity_ViewBinding implements Unbinder {
  /**
   * Cleared at the start of unbind; a null value afterwards marks the bindings as released.
   */
  private StockManageActivity target;

  /**
   * Each of the ten row fields is kept only so unbind can reach that view again to remove its
   * listener.
   */
  private View stockTransferView;

  private View productTransferView;

  private View stockManageView;

  private View stockSettingView;

  private View stockCheckView;

  private View lossReportManageView;

  private View stockTransferHistoryView;

  private View stockRemovalView;

  private View stockRemovalHistoryView;

  private View stockPosterView;

  /**
   * source is the root to search; findRequiredView throws for any missing id and names the field
   * or method in its message, so the layout must contain all eleven ids.
   */
  public StockManageActivity_ViewBinding(final StockManageActivity target, View source) {
    this.target = target;

    // One local is reused for every lookup before being stored in the matching field.
    View view;
    // The divider is only assigned to a field; it gets no click listener.
    target.mViewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'mViewDivider'");
    view = Utils.findRequiredView(source, R.id.layout_stock_transfer, "field 'mLayoutStockTransfer' and method 'onClick'");
    // castView checks that the found view is a LinearLayout before assigning it, and fails with
    // the given description otherwise.
    target.mLayoutStockTransfer = Utils.castView(view, R.id.layout_stock_transfer, "field 'mLayoutStockTransfer'", LinearLayout.class);
    stockTransferView = view;
    // The anonymous listener captures the final target parameter, so the activity stays reachable
    // from this view until unbind removes the listener; Butter Knife's DebouncingOnClickListener
    // applies its own click filtering before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Like the stock-transfer row above, the product-transfer row is both a field and a click
    // source; the remaining eight rows are click-only.
    view = Utils.findRequiredView(source, R.id.layout_product_transfer, "field 'mLayoutProductTransfer' and method 'onClick'");
    target.mLayoutProductTransfer = Utils.castView(view, R.id.layout_product_transfer, "field 'mLayoutProductTransfer'", LinearLayout.class);
    productTransferView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Click-only binding: nothing is set on the activity, and the view is kept here just for
    // unbind.
    view = Utils.findRequiredView(source, R.id.layout_stock_manage, "method 'onClick'");
    stockManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_stock_setting, "method 'onClick'");
    stockSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_stock_check, "method 'onClick'");
    stockCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_loss_report_manage, "method 'onClick'");
    lossReportManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_stock_transfer_history, "method 'onClick'");
    stockTransferHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_stock_removal, "method 'onClick'");
    stockRemovalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_stock_removal_history, "method 'onClick'");
    stockRemovalHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Last of the ten listeners; together they match the ten ids in the activity's @OnClick list.
    view = Utils.findRequiredView(source, R.id.layout_stock_poster, "method 'onClick'");
    stockPosterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * A second call finds target null and throws, so callers must unbind only once.
   */
  @Override
  public void unbind() {
    StockManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the cleanup below, which works through the local copy, so any repeat call hits
    // the check above.
    this.target = null;

    // Only the three bound activity fields are reset; the views themselves change only by losing
    // their listeners.
    target.mViewDivider = null;
    target.mLayoutStockTransfer = null;
    target.mLayoutProductTransfer = null;

    // Removing each listener drops that view's path back to the activity through the captured
    // target, and each field is then nulled as well.
    stockTransferView.setOnClickListener(null);
    stockTransferView = null;
    productTransferView.setOnClickListener(null);
    productTransferView = null;
    stockManageView.setOnClickListener(null);
    stockManageView = null;
    stockSettingView.setOnClickListener(null);
    stockSettingView = null;
    stockCheckView.setOnClickListener(null);
    stockCheckView = null;
    lossReportManageView.setOnClickListener(null);
    lossReportManageView = null;
    stockTransferHistoryView.setOnClickListener(null);
    stockTransferHistoryView = null;
    stockRemovalView.setOnClickListener(null);
    stockRemovalView = null;
    stockRemovalHistoryView.setOnClickListener(null);
    stockRemovalHistoryView = null;
    stockPosterView.setOnClickListener(null);
    stockPosterView = null;
  }
}
