/*
 * Connects StockQueryActivity to its layout. The constructor looks up each annotated view by id
 * and fails when a required view is missing or has the wrong type. It also attaches click
 * listeners that call the activity's scan and search handlers. unbind reverses this by clearing
 * the fields and listeners, and it may be called only once per binding.
 */
package com.zenvelix.product.ui.stock.query;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StockQueryActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, so a second unbind finds null and throws.
   */
  private StockQueryActivity target;

  /**
   * The two clickable views are kept so unbind can remove their listeners.
   */
  private View layoutScanView;

  private View layoutSearchView;

  @UiThread
  public StockQueryActivity_ViewBinding(final StockQueryActivity target, View source) {
    this.target = target;

    View view;
    // The description string appears only in the error raised when the view is missing or is not
    // the expected class.
    target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.commonTitleBar, "field 'mCommonTitleBar'", CommonTitleBar.class);
    target.mRecyclerCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'mRecyclerCategory'", RecyclerView.class);
    target.mRecyclerSecondCategory = Utils.findRequiredViewAsType(source, R.id.recycler_second_category, "field 'mRecyclerSecondCategory'", RecyclerView.class);
    target.mRecyclerProduct = Utils.findRequiredViewAsType(source, R.id.recycler_product, "field 'mRecyclerProduct'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mLlContentRight = Utils.findRequiredViewAsType(source, R.id.ll_content_right, "field 'mLlContentRight'", LinearLayout.class);
    target.mTvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'mTvSearchContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_scan, "method 'onMIvScanClicked'");
    layoutScanView = view;
    // DebouncingOnClickListener ignores a click that comes right after another one. This works on
    // top of the activity's own ClickDebounce check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMIvScanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onMLayoutSearchContentClicked'");
    layoutSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMLayoutSearchContentClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StockQueryActivity target = this.target;
    // Throws IllegalStateException on any second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call fails at the check above.
    this.target = null;

    target.mCommonTitleBar = null;
    target.mRecyclerCategory = null;
    target.mRecyclerSecondCategory = null;
    target.mRecyclerProduct = null;
    target.mRefreshLayout = null;
    target.mLlContent = null;
    target.mLlContentRight = null;
    target.mTvSearchContent = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    layoutScanView.setOnClickListener(null);
    layoutScanView = null;
    layoutSearchView.setOnClickListener(null);
    layoutSearchView = null;
  }
}
