/*
 * Connects the detail activity to its layout. The constructor finds each required view by id under
 * the given root, assigns it to the matching activity field, and attaches debounced click
 * listeners that call the add, subtract and back handlers. unbind clears every field and listener,
 * and a second call throws. The clickable views are also held here so their listeners can be
 * removed after the activity's fields are nulled.
 */
package com.zenvelix.product.ui.product.detail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class ProductDetailActivity_ViewBinding implements Unbinder {
  private ProductDetailActivity target;

  /**
   * Kept so that unbind can remove this view's click listener.
   */
  private View viewIvAdd;

  private View viewIvSubtract;

  private View viewIvBack;

  public ProductDetailActivity_ViewBinding(final ProductDetailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.mScrollContent = Utils.findRequiredViewAsType(source, R.id.scroll_content, "field 'mScrollContent'", NestedScrollView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvStockTip = Utils.findRequiredViewAsType(source, R.id.tv_stock_tip, "field 'mTvStockTip'", TextView.class);
    target.mTvStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'mTvStock'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    // Clickable views are found once as a plain View and then cast, so one lookup serves both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'onMIvAddClicked'");
    target.mIvAdd = Utils.castView(view, R.id.iv_add, "field 'mIvAdd'", ImageView.class);
    viewIvAdd = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not call the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvAddClicked();
      }
    });
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_subtract, "field 'mIvSubtract' and method 'onMIvSubtractClicked'");
    target.mIvSubtract = Utils.castView(view, R.id.iv_subtract, "field 'mIvSubtract'", ImageView.class);
    viewIvSubtract = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvSubtractClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onMIvBackClicked'");
    target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvBackClicked();
      }
    });
    target.mLlWebContent = Utils.findRequiredViewAsType(source, R.id.ll_web_content, "field 'mLlWebContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ProductDetailActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any repeat call fails at the check above.
    this.target = null;

    target.mScrollContent = null;
    target.mIvIcon = null;
    target.mTvName = null;
    target.mTvStockTip = null;
    target.mTvStock = null;
    target.mTvMoney = null;
    target.mIvAdd = null;
    target.mTvNum = null;
    target.mIvSubtract = null;
    target.mIvBack = null;
    target.mLlWebContent = null;

    // The saved references are used because the activity's own fields were nulled just above.
    viewIvAdd.setOnClickListener(null);
    viewIvAdd = null;
    viewIvSubtract.setOnClickListener(null);
    viewIvSubtract = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
