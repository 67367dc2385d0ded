/*
 * Connects ProductManageActivity's annotated fields and click methods to the views of its layout.
 * The constructor looks up each required view by id, casts it and stores it in the activity. It
 * gives the scan and search views debounced listeners that call the activity's handlers. unbind
 * reverses all of this, nulling the fields and removing both listeners. It throws if called a
 * second time, which it detects because target has already been cleared.
 */
package com.zenvelix.product.ui.product.manage;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductManageActivity_ViewBinding implements Unbinder {
  private ProductManageActivity target;

  /**
   * Kept only so that unbind can detach the scan listener, and likewise for searchView below.
   */
  private View scanView;

  private View searchView;

  public ProductManageActivity_ViewBinding(final ProductManageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is missing from the layout or has a different type,
    // and the quoted string names the field in that error.
    target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.commonTitleBar, "field 'mCommonTitleBar'", CommonTitleBar.class);
    target.mRecyclerCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'mRecyclerCategory'", RecyclerView.class);
    target.mRecyclerSecondCategory = Utils.findRequiredViewAsType(source, R.id.recycler_second_category, "field 'mRecyclerSecondCategory'", RecyclerView.class);
    target.mRecyclerProduct = Utils.findRequiredViewAsType(source, R.id.recycler_product, "field 'mRecyclerProduct'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mLlContentRight = Utils.findRequiredViewAsType(source, R.id.ll_content_right, "field 'mLlContentRight'", LinearLayout.class);
    target.mTvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'mTvSearchContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_scan, "method 'onMIvScanClicked'");
    scanView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, before the
    // activity's own ClickDebounce check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvScanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onMLayoutSearchContentClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLayoutSearchContentClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProductManageActivity target = this.target;
    // target is nulled in unbind, so this check turns a repeated unbind into an explicit error
    // rather than silently clearing fields again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mCommonTitleBar = null;
    target.mRecyclerCategory = null;
    target.mRecyclerSecondCategory = null;
    target.mRecyclerProduct = null;
    target.mRefreshLayout = null;
    target.mLlContent = null;
    target.mLlContentRight = null;
    target.mTvSearchContent = null;

    // The listeners capture the activity, so removing them stops these views from holding on to it
    // after unbinding.
    scanView.setOnClickListener(null);
    scanView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
