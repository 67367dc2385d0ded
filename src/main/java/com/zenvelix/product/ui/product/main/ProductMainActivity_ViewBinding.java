/*
 * Binds the views of ProductMainActivity's layout to its fields and sends click events to its
 * handler methods, using Butter Knife helpers. The constructor looks up each required view by id
 * in source and casts it to the field's type. For the nine clickable views it also stores the view
 * in a private field and attaches a listener that calls the matching handler on target. Calls must
 * come in order: construct once, then call unbind once. unbind clears every bound field on the
 * activity, detaches every listener and throws if called again.
 */
package com.zenvelix.product.ui.product.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lihang.ShadowLayout;
import com.zenvelix.common.widget.NiceImageView;
import com.zenvelix.product.R;
import com.zenvelix.product.widget.GuideHintView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProductMainActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields and handlers are wired here. unbind sets this to null and checks for
   * null to tell that the bindings were already cleared.
   */
  private ProductMainActivity target;

  /**
   * Each clickable view is kept in its own field so unbind can remove its listener later. For
   * scan, search, no-phone logout and coupon these fields are the only reference, because the
   * activity has no field for those views.
   */
  private View settingView;

  private View logoutView;

  private View checkoutView;

  private View shadowCartView;

  private View avatarView;

  private View scanView;

  private View searchView;

  private View noPhoneLogoutView;

  private View couponView;

  /**
   * Precondition: source must contain every id below. The Utils lookups throw
   * IllegalStateException when an id is missing or the view has another type. The quoted text
   * names the field or handler for that message.
   */
  public ProductMainActivity_ViewBinding(ProductMainActivity target, View source) {
    this.target = target;

    target.mGuideHintView = Utils.findRequiredViewAsType(source, R.id.guide_hint_view, "field 'mGuideHintView'", GuideHintView.class);
    View view;
    // A view that is both a field and a click target is looked up once and then cast. The same
    // instance therefore gets the field, the listener and the stored reference.
    view = Utils.findRequiredView(source, R.id.ll_setting, "field 'mLlSetting' and method 'onMLlSettingClicked'");
    target.mLlSetting = Utils.castView(view, R.id.ll_setting, "field 'mLlSetting'", LinearLayout.class);
    settingView = view;
    // DebouncingOnClickListener ignores a tap that comes before the previous tap has been handled.
    // A quick double tap therefore runs onMLlSettingClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlSettingClicked();
      }
    });
    target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", LinearLayout.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_level, "field 'mIvLevel'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'mTvLogout' and method 'onMIvLogoutClicked'");
    target.mTvLogout = Utils.castView(view, R.id.tv_logout, "field 'mTvLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvLogoutClicked();
      }
    });
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_integral, "field 'mTvIntegral'", TextView.class);
    target.mTvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'mTvCoupon'", TextView.class);
    target.mLlCustomer = Utils.findRequiredViewAsType(source, R.id.ll_customer, "field 'mLlCustomer'", LinearLayout.class);
    target.mLlNoCustomer = Utils.findRequiredViewAsType(source, R.id.ll_no_customer, "field 'mLlNoCustomer'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mRecyclerCategory = Utils.findRequiredViewAsType(source, R.id.recycler_category, "field 'mRecyclerCategory'", RecyclerView.class);
    target.mRecyclerProduct = Utils.findRequiredViewAsType(source, R.id.recycler_product, "field 'mRecyclerProduct'", RecyclerView.class);
    target.mLlContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'mLlContent'", LinearLayout.class);
    target.mLlNoPriceTip = Utils.findRequiredViewAsType(source, R.id.ll_no_price_tip, "field 'mLlNoPriceTip'", LinearLayout.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_checkout, "field 'mTvCheckout' and method 'onMTvCheckoutClicked'");
    target.mTvCheckout = Utils.castView(view, R.id.tv_checkout, "field 'mTvCheckout'", TextView.class);
    checkoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvCheckoutClicked();
      }
    });
    target.mShadowBottom = Utils.findRequiredViewAsType(source, R.id.shadow_bottom, "field 'mShadowBottom'", ShadowLayout.class);
    view = Utils.findRequiredView(source, R.id.shadow_cart, "field 'mShadowCart' and method 'onMShadowCartClicked'");
    target.mShadowCart = Utils.castView(view, R.id.shadow_cart, "field 'mShadowCart'", ShadowLayout.class);
    shadowCartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMShadowCartClicked();
      }
    });
    target.mIvCart = Utils.findRequiredViewAsType(source, R.id.iv_cart, "field 'mIvCart'", ImageView.class);
    target.mTvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'mTvCartNum'", TextView.class);
    target.mRecyclerSecondCategory = Utils.findRequiredViewAsType(source, R.id.recycler_second_category, "field 'mRecyclerSecondCategory'", RecyclerView.class);
    target.mTvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'mTvSearchContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'mIvAvatar' and method 'onMIvShowPictureClicked'");
    target.mIvAvatar = Utils.castView(view, R.id.iv_avatar, "field 'mIvAvatar'", NiceImageView.class);
    avatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvShowPictureClicked();
      }
    });
    target.mIvNoPhoneAvatar = Utils.findRequiredViewAsType(source, R.id.iv_no_phone_avatar, "field 'mIvNoPhoneAvatar'", ImageView.class);
    target.mTvNoPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_no_phone_name, "field 'mTvNoPhoneName'", TextView.class);
    // The scan, search, no-phone logout and coupon views only get a listener. Nothing is assigned
    // on the activity, so a missing id still throws, but the view is not exposed as a field.
    view = Utils.findRequiredView(source, R.id.layout_scan, "method 'onMIvScanClicked'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvScanClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_search, "method 'onSearchClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSearchClicked();
      }
    });
    // This second logout view calls the same onMIvLogoutClicked as tv_logout, so both routes run
    // one handler.
    view = Utils.findRequiredView(source, R.id.tv_no_phone_logout, "method 'onMIvLogoutClicked'");
    noPhoneLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMIvLogoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_coupon, "method 'onMLlCouponClicked'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlCouponClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ProductMainActivity target = this.target;
    // A second unbind call throws here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target field is cleared first so that the guard above trips on any later call. The local
    // copy is still used below.
    this.target = null;

    // Nulling the activity's view fields stops it from holding views after unbind. Any use of them
    // afterwards sees null.
    target.mGuideHintView = null;
    target.mLlSetting = null;
    target.mLlTitle = null;
    target.mIvLevel = null;
    target.mTvName = null;
    target.mTvPhone = null;
    target.mTvLogout = null;
    target.mTvIntegral = null;
    target.mTvCoupon = null;
    target.mLlCustomer = null;
    target.mLlNoCustomer = null;
    target.mRefreshLayout = null;
    target.mRecyclerCategory = null;
    target.mRecyclerProduct = null;
    target.mLlContent = null;
    target.mLlNoPriceTip = null;
    target.mTvPrice = null;
    target.mTvCheckout = null;
    target.mShadowBottom = null;
    target.mShadowCart = null;
    target.mIvCart = null;
    target.mTvCartNum = null;
    target.mRecyclerSecondCategory = null;
    target.mTvSearchContent = null;
    target.mIvAvatar = null;
    target.mIvNoPhoneAvatar = null;
    target.mTvNoPhoneName = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // activity through target.
    settingView.setOnClickListener(null);
    settingView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    checkoutView.setOnClickListener(null);
    checkoutView = null;
    shadowCartView.setOnClickListener(null);
    shadowCartView = null;
    avatarView.setOnClickListener(null);
    avatarView = null;
    scanView.setOnClickListener(null);
    scanView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    noPhoneLogoutView.setOnClickListener(null);
    noPhoneLogoutView = null;
    couponView.setOnClickListener(null);
    couponView = null;
  }
}
