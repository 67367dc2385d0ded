/*
 * Connects the activity's three view fields to the views in the inflated layout, and clears them
 * again on unbind. `findRequiredViewAsType` throws if an id is absent or the view has another
 * type.
 */
package com.zenvelix.product.ui.stock.check.product;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TakeStockProductActivity_ViewBinding implements Unbinder {
  private TakeStockProductActivity target;

  public TakeStockProductActivity_ViewBinding(TakeStockProductActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    TakeStockProductActivity target = this.target;
    // A second `unbind` call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecycleView = null;
    target.mRefreshLayout = null;
  }
}
