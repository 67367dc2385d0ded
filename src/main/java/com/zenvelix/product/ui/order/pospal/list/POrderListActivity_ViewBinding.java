/*
 * Binds POrderListActivity's title bar, tab layout and pager from the given view, failing at once
 * if a required view is missing, and sets them back to null on unbind.
 */
package com.zenvelix.product.ui.order.pospal.list;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;

public class POrderListActivity_ViewBinding implements Unbinder {
  private POrderListActivity target;

  public POrderListActivity_ViewBinding(POrderListActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'mTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    POrderListActivity target = this.target;
    // A second unbind throws instead of doing nothing, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
