/*
 * Binds a ShopCartDialog's view fields and click handlers to views found under a given root, and
 * undoes that binding in unbind. The constructor looks up each required id under source, casts it
 * where the target has a typed field, and stores it on the target. Each clickable view gets a
 * DebouncingOnClickListener that forwards to a no-argument method on the target, and the view is
 * also kept in a private field so unbind can detach it later. unbind may run only once per
 * instance, because a second call throws IllegalStateException.
 */
package com.zenvelix.product.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class ShopCartDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared in unbind; null here means the bindings were already
   * released.
   */
  private ShopCartDialog target;

  /**
   * Views kept only so that unbind can remove their click listeners; they are not exposed to the
   * dialog.
   */
  private View viewClear;

  private View viewClose;

  private View viewPrice;

  private View viewShadowCart;

  private View viewCheckout;

  @UiThread
  public ShopCartDialog_ViewBinding(ShopCartDialog target, View source) {
    this.target = target;

    View view;
    // A required lookup: if tv_select_title is missing from source, binding fails, and the quoted
    // description is used in the error message.
    target.mTvSelectTitle = Utils.findRequiredViewAsType(source, R.id.tv_select_title, "field 'mTvSelectTitle'", TextView.class);
    // tv_clear supplies both a field and a click handler, so it is found once as a plain View,
    // then cast for the field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'mTvClear' and method 'onMTvClearClicked'");
    target.mTvClear = Utils.castView(view, R.id.tv_clear, "field 'mTvClear'", TextView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvClearClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mIvClose' and method 'onMIvCloseClicked'");
    target.mIvClose = Utils.castView(view, R.id.iv_close, "field 'mIvClose'", ImageView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvCloseClicked();
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mRecyclerProduct = Utils.findRequiredViewAsType(source, R.id.recycler_product, "field 'mRecyclerProduct'", RecyclerView.class);
    target.mTvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'mTvCartNum'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    // ll_price has no field on the target; it is looked up only to attach the price click handler.
    view = Utils.findRequiredView(source, R.id.ll_price, "method 'onMLLPriceClicked'");
    viewPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLLPriceClicked();
      }
    });
    // shadow_cart is wired to the same onMLLPriceClicked as ll_price, so a tap on either runs the
    // same handler.
    view = Utils.findRequiredView(source, R.id.shadow_cart, "method 'onMLLPriceClicked'");
    viewShadowCart = view;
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
    // The target is read into a local and the field is cleared before any other work, so a
    // repeated unbind hits the null check and throws.
    ShopCartDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvSelectTitle = null;
    target.mTvClear = null;
    target.mIvClose = null;
    target.mLlContent = null;
    target.mRecyclerProduct = null;
    target.mTvCartNum = null;
    target.mTvPrice = null;

    // Each anonymous listener captures the target dialog, so listeners are removed here to stop
    // the views from keeping the dialog reachable after unbind.
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewPrice.setOnClickListener(null);
    viewPrice = null;
    viewShadowCart.setOnClickListener(null);
    viewShadowCart = null;
    viewCheckout.setOnClickListener(null);
    viewCheckout = null;
  }
}
