/*
 * Looks up the list and refresh layout in the inflated view and assigns them to the fragment's
 * fields, then clears them on unbind.
 */
package com.zenvelix.product.ui.stock.check.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StockCheckHistoryFragment_ViewBinding implements Unbinder {
  private StockCheckHistoryFragment target;

  public StockCheckHistoryFragment_ViewBinding(StockCheckHistoryFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the view id is missing or the view has the wrong
    // type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    StockCheckHistoryFragment target = this.target;
    // A second unbind throws, because the first one drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
