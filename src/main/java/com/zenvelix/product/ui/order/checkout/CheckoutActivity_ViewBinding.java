/*
 * Binds CheckoutActivity's annotated fields to views found by id under source, and fails at once
 * if a view is missing or has the wrong type. Four views (promotion, checkout, gift and
 * other-discount) also get debouncing click listeners that call the activity's handlers. unbind
 * nulls every field, removes those four listeners and marks the binding cleared, so a second
 * unbind throws.
 */
package com.zenvelix.product.ui.order.checkout;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;

public class CheckoutActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null target means the bindings are already cleared.
   */
  private CheckoutActivity target;

  /**
   * These four click views are kept only so that unbind can remove their listeners.
   */
  private View llGiftView;

  private View llPromotionView;

  private View tvCheckoutView;

  private View llPromotionOtherView;

  public CheckoutActivity_ViewBinding(final CheckoutActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is another type; the quoted
    // text names the field in that error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
    target.mTvCustomerPhone = Utils.findRequiredViewAsType(source, R.id.tv_customer_phone, "field 'mTvCustomerPhone'", TextView.class);
    target.mTvCustomerLevel = Utils.findRequiredViewAsType(source, R.id.tv_customer_level, "field 'mTvCustomerLevel'", TextView.class);
    target.mRcyProduct = Utils.findRequiredViewAsType(source, R.id.rcy_product, "field 'mRcyProduct'", RecyclerView.class);
    target.mTvPromotionMoney = Utils.findRequiredViewAsType(source, R.id.tv_promotion_money, "field 'mTvPromotionMoney'", TextView.class);
    target.mTvPromotionOtherMoney = Utils.findRequiredViewAsType(source, R.id.tv_promotion_other_money, "field 'mTvPromotionOtherMoney'", TextView.class);
    // Clickable views are looked up first and then cast, so the same View is both stored in the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.ll_promotion, "field 'mLlPromotion' and method 'onMLlPromotionClicked'");
    target.mLlPromotion = Utils.castView(view, R.id.ll_promotion, "field 'mLlPromotion'", LinearLayout.class);
    llPromotionView = view;
    // DebouncingOnClickListener filters repeat clicks here, and the handler applies ClickDebounce
    // as well.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlPromotionClicked();
      }
    });
    target.mTvCashierTip = Utils.findRequiredViewAsType(source, R.id.tv_cashier_tip, "field 'mTvCashierTip'", TextView.class);
    target.mTvCashier = Utils.findRequiredViewAsType(source, R.id.tv_cashier, "field 'mTvCashier'", TextView.class);
    target.mTvMarkTip = Utils.findRequiredViewAsType(source, R.id.tv_mark_tip, "field 'mTvMarkTip'", TextView.class);
    target.mEtMark = Utils.findRequiredViewAsType(source, R.id.et_mark, "field 'mEtMark'", EditText.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvDiscountAmountMoney = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount_money, "field 'mTvDiscountAmountMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_checkout, "field 'mTvCheckout' and method 'onMTvCheckoutClicked'");
    target.mTvCheckout = Utils.castView(view, R.id.tv_checkout, "field 'mTvCheckout'", TextView.class);
    tvCheckoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvCheckoutClicked();
      }
    });
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mLlPromotionTotal = Utils.findRequiredViewAsType(source, R.id.ll_promotion_total, "field 'mLlPromotionTotal'", LinearLayout.class);
    target.mNestView = Utils.findRequiredViewAsType(source, R.id.nest_view, "field 'mNestView'", NestedScrollView.class);
    target.mTvDiscountGiftNum = Utils.findRequiredViewAsType(source, R.id.tv_discount_gift_num, "field 'mTvDiscountGiftNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_gift, "field 'mLlGift' and method 'onMLlGiftClicked'");
    target.mLlGift = Utils.castView(view, R.id.ll_gift, "field 'mLlGift'", LinearLayout.class);
    llGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlGiftClicked();
      }
    });
    target.mTvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'mTvOrderNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_promotion_other, "field 'mLayoutPromotionOther' and method 'onMLlPromotionOtherClicked'");
    target.mLayoutPromotionOther = Utils.castView(view, R.id.ll_promotion_other, "field 'mLayoutPromotionOther'", LinearLayout.class);
    llPromotionOtherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlPromotionOtherClicked();
      }
    });
    target.mLayoutCustomer = Utils.findRequiredViewAsType(source, R.id.layout_customer, "field 'mLayoutCustomer'", ConstraintLayout.class);
    target.mLayoutNoPhone = Utils.findRequiredViewAsType(source, R.id.layout_no_phone, "field 'mLayoutNoPhone'", ConstraintLayout.class);
    target.mTvNoPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_no_phone_name, "field 'mTvNoPhoneName'", TextView.class);
  }

  @Override
  public void unbind() {
    CheckoutActivity target = this.target;
    // Calling unbind twice throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so the binding counts as cleared from this point.
    this.target = null;

    target.mTitleBar = null;
    target.mTvCustomerName = null;
    target.mTvCustomerPhone = null;
    target.mTvCustomerLevel = null;
    target.mRcyProduct = null;
    target.mTvPromotionMoney = null;
    target.mTvPromotionOtherMoney = null;
    target.mLlPromotion = null;
    target.mTvCashierTip = null;
    target.mTvCashier = null;
    target.mTvMarkTip = null;
    target.mEtMark = null;
    target.mTvMoney = null;
    target.mTvDiscountAmountMoney = null;
    target.mTvCheckout = null;
    target.mLlContent = null;
    target.mLlPromotionTotal = null;
    target.mNestView = null;
    target.mTvDiscountGiftNum = null;
    target.mLlGift = null;
    target.mTvOrderNum = null;
    target.mLayoutPromotionOther = null;
    target.mLayoutCustomer = null;
    target.mLayoutNoPhone = null;
    target.mTvNoPhoneName = null;

    // Removing each listener drops its reference to the activity, and the stored view is then
    // released.
    llPromotionView.setOnClickListener(null);
    llPromotionView = null;
    tvCheckoutView.setOnClickListener(null);
    tvCheckoutView = null;
    llGiftView.setOnClickListener(null);
    llGiftView = null;
    llPromotionOtherView.setOnClickListener(null);
    llPromotionOtherView = null;
  }
}
