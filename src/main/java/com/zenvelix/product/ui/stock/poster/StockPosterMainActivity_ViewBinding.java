/*
 * Binds and releases this activity's views. The constructor looks up each required view in the
 * given root by id and assigns it to the matching activity field. unbind nulls the same fields, so
 * the activity holds no views afterwards. The fields and ids here must match the @BindView
 * annotations in StockPosterMainActivity.
 */
package com.zenvelix.product.ui.stock.poster;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class StockPosterMainActivity_ViewBinding implements Unbinder {
  private StockPosterMainActivity target;

  public StockPosterMainActivity_ViewBinding(StockPosterMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type. The quoted field name goes into the error message, so a layout mismatch fails when the
    // views are bound rather than later.
    target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.commonTitleBar, "field 'mCommonTitleBar'", CommonTitleBar.class);
    target.mRecyclerCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'mRecyclerCategory'", RecyclerView.class);
    target.mRecyclerSecondCategory = Utils.findRequiredViewAsType(source, R.id.recycler_second_category, "field 'mRecyclerSecondCategory'", RecyclerView.class);
    target.mRecyclerProduct = Utils.findRequiredViewAsType(source, R.id.recycler_product, "field 'mRecyclerProduct'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mLlContentRight = Utils.findRequiredViewAsType(source, R.id.ll_content_right, "field 'mLlContentRight'", LinearLayout.class);
    target.cbSelectAll = Utils.findRequiredViewAsType(source, R.id.cb_product_isSelected, "field 'cbSelectAll'", CheckBox.class);
    target.tvSelectedNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvSelectedNum'", TextView.class);
    target.tvGenerateAction = Utils.findRequiredViewAsType(source, R.id.tv_generate_poster, "field 'tvGenerateAction'", TextView.class);
  }

  @Override
  public void unbind() {
    StockPosterMainActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target. target is
    // cleared before the fields, so the binding also drops its own reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommonTitleBar = null;
    target.mRecyclerCategory = null;
    target.mRecyclerSecondCategory = null;
    target.mRecyclerProduct = null;
    target.mRefreshLayout = null;
    target.mLlContent = null;
    target.mLlContentRight = null;
    target.cbSelectAll = null;
    target.tvSelectedNum = null;
    target.tvGenerateAction = null;
  }
}
