/*
 * Binds the activity's list and refresh layout fields to their layout views and clears them again
 * on unbind. `findRequiredViewAsType` throws if a view is missing or has the wrong type.
 */
package com.zenvelix.product.ui.stock.damaged.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DamagedHistoryActivity_ViewBinding implements Unbinder {
  private DamagedHistoryActivity target;

  public DamagedHistoryActivity_ViewBinding(DamagedHistoryActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DamagedHistoryActivity target = this.target;
    // A second call to `unbind` fails here, because the target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSmartRefreshLayout = null;
  }
}
