/*
 * Binds a ShopCartScanDialog's view fields and click handlers to views under a given root, and
 * removes them in unbind. The constructor finds each required id under source, assigns typed
 * fields on the target, and attaches a DebouncingOnClickListener that calls the matching
 * no-argument method on the target. Views that carry a listener are kept in private fields so that
 * unbind can detach them. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.zenvelix.product.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class ShopCartScanDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on this.
   */
  private ShopCartScanDialog target;

  private View viewClear;

  private View viewPrice;

  private View viewCheckout;

  @UiThread
  public ShopCartScanDialog_ViewBinding(ShopCartScanDialog target, View source) {
    this.target = target;

    View view;
    target.mTvSelectTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_title, "field 'mTvSelectTitle'", TextView.class);
    // tv_clear serves both as the mTvClear field and as the trigger for onMTvClearClicked, so it
    // is looked up once and used for both.
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'mTvClear' and method 'onMTvClearClicked'");
    target.mTvClear = Utils.castView(view, R.id.tv_clear, "field 'mTvClear'", TextView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvClearClicked();
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mRecyclerProduct = Utils.findRequiredViewAsType(source, R.id.recycler_product, "field 'mRecyclerProduct'", RecyclerView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // ll_price has no field on the target and is looked up only to attach the price click handler.
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onMLLPriceClicked'");
    viewPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLLPriceClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_checkout, "method 'onMTvCheckoutClicked'");
    viewCheckout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvCheckoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartScanDialog target = this.target;
    // Clearing target before the field resets makes a repeated unbind fail fast rather than null
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectTitle = null;
    target.mTvClear = null;
    target.mLlContent = null;
    target.mRecyclerProduct = null;
    target.mTvPrice = null;

    // The listeners capture the target dialog, so they are detached to stop the views from keeping
    // it reachable.
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewPrice.setOnClickListener(null);
    viewPrice = null;
    viewCheckout.setOnClickListener(null);
    viewCheckout = null;
  }
}
