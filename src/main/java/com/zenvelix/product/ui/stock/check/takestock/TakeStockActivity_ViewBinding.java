/*
 * Binds the activity's annotated view fields by resource id from the source view, and routes taps
 * on the scan and search layouts to their handler methods. The activity's references are dropped
 * in unbind.
 */
package com.zenvelix.product.ui.stock.check.takestock;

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

public class TakeStockActivity_ViewBinding implements Unbinder {
  private TakeStockActivity activity;

  /**
   * The scan and search layouts are kept here so that unbind can detach their click listeners.
   */
  private View scanLayout;

  private View searchLayout;

  public TakeStockActivity_ViewBinding(final TakeStockActivity activity, View source) {
    this.activity = activity;

    // Each lookup is required: a missing view or a view of the wrong type fails at bind time
    // instead of leaving a null field.
    activity.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    activity.mRecyclerCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'mRecyclerCategory'", RecyclerView.class);
    activity.mRecyclerSecondCategory = Utils.findRequiredViewAsType(source, R.id.recycler_second_category, "field 'mRecyclerSecondCategory'", RecyclerView.class);
    activity.mRecyclerProduct = Utils.findRequiredViewAsType(source, R.id.recycler_product, "field 'mRecyclerProduct'", RecyclerView.class);
    activity.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    activity.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    activity.mLlContentRight = Utils.findRequiredViewAsType(source, R.id.ll_content_right, "field 'mLlContentRight'", LinearLayout.class);
    activity.mTvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'mTvSearchContent'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_scan, "method 'onMIvScanClicked'");
    scanLayout = view;
    // ButterKnife's debouncing listener filters repeated taps before the activity's own
    // ClickDebounce check even runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onMIvScanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onMTvSearchContentClicked'");
    searchLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onMTvSearchContentClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TakeStockActivity activity = this.activity;
    // A null activity means unbind already ran, so a second call throws instead of clearing twice.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mTitleBar = null;
    activity.mRecyclerCategory = null;
    activity.mRecyclerSecondCategory = null;
    activity.mRecyclerProduct = null;
    activity.mRefreshLayout = null;
    activity.mLlContent = null;
    activity.mLlContentRight = null;
    activity.mTvSearchContent = null;

    scanLayout.setOnClickListener(null);
    scanLayout = null;
    searchLayout.setOnClickListener(null);
    searchLayout = null;
  }
}
