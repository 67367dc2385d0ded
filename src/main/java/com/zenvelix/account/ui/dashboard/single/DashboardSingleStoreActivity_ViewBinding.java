/*
 * Finds the activity's title bar, store name text, tab layout and view pager in the inflated
 * layout and assigns them to its fields. unbind later nulls the same four fields.
 */
package com.zenvelix.account.ui.dashboard.single;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.account.R;
import com.zenvelix.common.widget.NoScrollViewPager;

public class DashboardSingleStoreActivity_ViewBinding implements Unbinder {
  private DashboardSingleStoreActivity target;

  public DashboardSingleStoreActivity_ViewBinding(DashboardSingleStoreActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is absent or has another type, so the layout must
    // contain all four IDs.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
    target.mCommonTabLayout = Utils.findRequiredViewAsType(source, R.id.commonTabLayout, "field 'mCommonTabLayout'", CommonTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    DashboardSingleStoreActivity target = this.target;
    // Only one unbind is allowed; a second call fails here, because the target is cleared on the
    // next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvStoreName = null;
    target.mCommonTabLayout = null;
    target.mViewPager = null;
  }
}
