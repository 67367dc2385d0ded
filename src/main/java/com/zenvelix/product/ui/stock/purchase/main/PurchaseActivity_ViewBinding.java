/*
 * Connects PurchaseActivity's annotated fields and click methods to the views in a given root
 * view. The constructor looks up each required view, assigns it to the activity, and attaches
 * debounced click listeners for the submit, scan and search views. It keeps the clickable views so
 * unbind can later remove those listeners and null every field. Views must be bound once per
 * binding object: a second unbind throws.
 */
package com.zenvelix.product.ui.stock.purchase.main;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lihang.ShadowLayout;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PurchaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PurchaseActivity target;

  /**
   * The clickable views are stored so unbind can detach their listeners. Scan and search have no
   * field on the activity.
   */
  private View purchaseView;

  private View scanView;

  private View searchView;

  public PurchaseActivity_ViewBinding(final PurchaseActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type. The quoted text
    // names the field in that error.
    target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.commonTitleBar, "field 'mCommonTitleBar'", CommonTitleBar.class);
    target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsingToolbarLayout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mBarLayout = Utils.findRequiredViewAsType(source, R.id.bar_layout, "field 'mBarLayout'", AppBarLayout.class);
    target.mTvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'mTvSearchContent'", TextView.class);
    target.mRecyclerCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'mRecyclerCategory'", RecyclerView.class);
    target.mRecyclerSecondCategory = Utils.findRequiredViewAsType(source, R.id.recycler_second_category, "field 'mRecyclerSecondCategory'", RecyclerView.class);
    target.mRecyclerProduct = Utils.findRequiredViewAsType(source, R.id.recycler_product, "field 'mRecyclerProduct'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mTvStyleCount = Utils.findRequiredViewAsType(source, R.id.tv_style_count, "field 'mTvStyleCount'", TextView.class);
    target.mTvStyleUnit = Utils.findRequiredViewAsType(source, R.id.tv_style_unit, "field 'mTvStyleUnit'", TextView.class);
    target.mTvSeveralCount = Utils.findRequiredViewAsType(source, R.id.tv_several_count, "field 'mTvSeveralCount'", TextView.class);
    target.mTvSeveralUnit = Utils.findRequiredViewAsType(source, R.id.tv_several_unit, "field 'mTvSeveralUnit'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    target.mTvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'mTvPriceUnit'", TextView.class);
    // tv_purchase is both a field and a click target, so it is found once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'mTvPurchase' and method 'onMTvPurchaseClicked'");
    target.mTvPurchase = Utils.castView(view, R.id.tv_purchase, "field 'mTvPurchase'", TextView.class);
    purchaseView = view;
    // Butter Knife's debouncing listener ignores clicks that arrive before it has posted its reset
    // to the main thread, so a fast double tap calls onMTvPurchaseClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvPurchaseClicked();
      }
    });
    target.mShadowBottom = Utils.findRequiredViewAsType(source, R.id.shadow_bottom, "field 'mShadowBottom'", ShadowLayout.class);
    // The scan and search layouts are bound only for their click methods; the activity gets no
    // field for them.
    view = Utils.findRequiredView(source, R.id.layout_scan, "method 'onMIvScanClicked'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvScanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onMSearchClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMSearchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PurchaseActivity target = this.target;
    // Unbinding twice throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it stops referring to views after unbinding.
    target.mCommonTitleBar = null;
    target.mCollapsingToolbarLayout = null;
    target.mBarLayout = null;
    target.mTvSearchContent = null;
    target.mRecyclerCategory = null;
    target.mRecyclerSecondCategory = null;
    target.mRecyclerProduct = null;
    target.mRefreshLayout = null;
    target.mLlContent = null;
    target.mTvStyleCount = null;
    target.mTvStyleUnit = null;
    target.mTvSeveralCount = null;
    target.mTvSeveralUnit = null;
    target.mTvPrice = null;
    target.mTvPriceUnit = null;
    target.mTvPurchase = null;
    target.mShadowBottom = null;

    // Listeners are removed before the stored references are dropped, so the views no longer call
    // into the activity.
    purchaseView.setOnClickListener(null);
    purchaseView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
