/*
 * Finds the title bar and pager in the activity's view and stores them in its fields; unbind nulls
 * them again. The tab layout is not bound here.
 */
package com.zenvelix.product.ui.stock.check.manage;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;

public class StockCheckManageActivity_ViewBinding implements Unbinder {
  private StockCheckManageActivity target;

  public StockCheckManageActivity_ViewBinding(StockCheckManageActivity target, View source) {
    this.target = target;

    // A missing or mistyped view id throws at bind time, with the field name in the message.
    target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.commonTitleBar, "field 'mCommonTitleBar'", CommonTitleBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    StockCheckManageActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleBar = null;
    target.mViewPager = null;
  }
}
