/*
 * Binds DamagedActivity's annotated fields and click handlers to the inflated layout, and undoes
 * that binding on unbind. The constructor looks up each view in the source hierarchy and stores it
 * on the target. For each of the three click targets it also installs a listener that forwards to
 * the matching activity handler. unbind then clears the fields and listeners so the activity no
 * longer holds the views.
 */
package com.zenvelix.product.ui.stock.damaged;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class DamagedActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target marks the binding as already released.
   */
  private DamagedActivity target;

  /**
   * The clickable views are kept here so unbind can remove their listeners. The scan and search
   * layouts have no field on the activity, so these are the only references to them.
   */
  private View viewTvSubmit;

  private View viewLayoutScan;

  private View viewLayoutSearch;

  public DamagedActivity_ViewBinding(final DamagedActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message. A layout mismatch therefore fails at bind time instead of leaving a null field
    // to fail later.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mRecyclerCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'mRecyclerCategory'", RecyclerView.class);
    target.mRecyclerSecondCategory = Utils.findRequiredViewAsType(source, R.id.recycler_second_category, "field 'mRecyclerSecondCategory'", RecyclerView.class);
    target.mRecyclerProduct = Utils.findRequiredViewAsType(source, R.id.recycler_product, "field 'mRecyclerProduct'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    // tv_submit is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onClick'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
    viewTvSubmit = view;
    // ButterKnife's debouncing listener ignores clicks that arrive before the previous click is
    // re-enabled, so a fast double tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mShadowBottom = Utils.findRequiredViewAsType(source, R.id.shadow_bottom, "field 'mShadowBottom'", ShadowLayout.class);
    target.mLlContentRight = Utils.findRequiredViewAsType(source, R.id.ll_content_right, "field 'mLlContentRight'", LinearLayout.class);
    target.mTvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'mTvSearchContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_scan, "method 'onMIvScanClicked'");
    viewLayoutScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvScanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onMLayoutSearchContentClicked'");
    viewLayoutSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLayoutSearchContentClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DamagedActivity target = this.target;
    // A second unbind throws here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerCategory = null;
    target.mRecyclerSecondCategory = null;
    target.mRecyclerProduct = null;
    target.mRefreshLayout = null;
    target.mLlContent = null;
    target.mTvNum = null;
    target.mTvSubmit = null;
    target.mShadowBottom = null;
    target.mLlContentRight = null;
    target.mTvSearchContent = null;

    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewLayoutScan.setOnClickListener(null);
    viewLayoutScan = null;
    viewLayoutSearch.setOnClickListener(null);
    viewLayoutSearch = null;
  }
}
