/*
 * Connects POrderSearchActivity's title bar, list and refresh layout fields to views found under a
 * given root view, and clears those fields again on unbind.
 */
package com.zenvelix.product.ui.order.pospal.list.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class POrderSearchActivity_ViewBinding implements Unbinder {
  private POrderSearchActivity target;

  public POrderSearchActivity_ViewBinding(POrderSearchActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and the error names the
    // field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    POrderSearchActivity target = this.target;
    // A second unbind call throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
  }
}
