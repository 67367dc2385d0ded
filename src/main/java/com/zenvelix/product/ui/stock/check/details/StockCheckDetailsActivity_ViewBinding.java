/*
 * Connects the stock-take record screen to its layout: the constructor finds five views by id in
 * the source view and stores them on the activity's fields, and unbind sets those fields back to
 * null. Each lookup throws at bind time if the view is absent or is of another type.
 */
package com.zenvelix.product.ui.stock.check.details;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StockCheckDetailsActivity_ViewBinding implements Unbinder {
  private StockCheckDetailsActivity target;

  public StockCheckDetailsActivity_ViewBinding(StockCheckDetailsActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mLayoutHeader = Utils.findRequiredView(source, R.id.layout_header, "field 'mLayoutHeader'");
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StockCheckDetailsActivity target = this.target;
    // The stored target is the only record of whether unbind already ran; it is nulled on the next
    // line, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mLayoutHeader = null;
    target.mTabLayout = null;
    target.mRefreshLayout = null;
    target.mRecycleView = null;
  }
}
