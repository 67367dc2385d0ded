/*
 * Looks up the sales return screen's six views in the inflated layout and stores them on the
 * activity, throwing if any is missing or of the wrong type. Clicks on the return button are
 * routed to onViewClicked through a debouncing listener. unbind nulls every field, detaches that
 * listener and throws if called again.
 */
package com.zenvelix.product.ui.order.salesreturn;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;

public class SalesReturnActivity_ViewBinding implements Unbinder {
  private SalesReturnActivity activity;

  private View salesReturnView;

  public SalesReturnActivity_ViewBinding(SalesReturnActivity activity, View view) {
    this.activity = activity;
    activity.mTitleBar = Utils.findRequiredViewAsType(view, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    activity.mRcyProduct = Utils.findRequiredViewAsType(view, R.id.rcy_product, "field 'mRcyProduct'", RecyclerView.class);
    activity.mTvMoney = Utils.findRequiredViewAsType(view, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    activity.mTvNum = Utils.findRequiredViewAsType(view, R.id.tv_num, "field 'mTvNum'", TextView.class);
    // The return button is both a field and a click target, so it is found once, cast to TextView
    // for the field, and kept untyped for unbind.
    View view1 = Utils.findRequiredView(view, R.id.tv_sales_return, "field 'mTvSalesReturn' and method 'onViewClicked'");
    activity.mTvSalesReturn = Utils.castView(view1, R.id.tv_sales_return, "field 'mTvSalesReturn'", TextView.class);
    salesReturnView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked();
      }
    });
    activity.mLlBottom = Utils.findRequiredViewAsType(view, R.id.ll_bottom, "field 'mLlBottom'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SalesReturnActivity activity = this.activity;
    // Clearing the activity reference first makes any later unbind throw here instead of touching
    // already cleared views.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;
    activity.mTitleBar = null;
    activity.mRcyProduct = null;
    activity.mTvMoney = null;
    activity.mTvNum = null;
    activity.mTvSalesReturn = null;
    activity.mLlBottom = null;
    // The listener captures the activity, so it is removed to stop the view from keeping the
    // activity reachable.
    salesReturnView.setOnClickListener(null);
    salesReturnView = null;
  }
}
