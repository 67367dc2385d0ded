/*
 * Connects the QR code activity's fields and click handlers to its layout. The constructor looks
 * up each required view by id, casts it and assigns it to the activity's field. For five views it
 * also keeps a reference and attaches a debouncing click listener that forwards to the matching
 * activity method. unbind reverses this by nulling every field and detaching each listener, which
 * is why the activity's posted work checks its fields for null.
 */
package com.zenvelix.customer.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zenvelix.customer.R;
import com.zenvelix.customer.widget.MarqueeTextView;

public class AuthenticationQrCodeActivity_ViewBinding implements Unbinder {
  /**
   * Set until unbind; a null target marks the binding as already cleared.
   */
  private AuthenticationQrCodeActivity target;

  /**
   * Views that have listeners are kept here only so that unbind can remove those listeners.
   */
  private View mLayoutAuthenticationExceptionView;

  private View mLayoutQrCodeView;

  private View mLlSettingView;

  private View mLlFlowerView;

  private View mTvRefreshQrCodeView;

  public AuthenticationQrCodeActivity_ViewBinding(final AuthenticationQrCodeActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has a different
    // type, so a layout change that drops one of these views fails at bind time.
    target.mIvShadow = Utils.findRequiredViewAsType(source, R.id.iv_shadow, "field 'mIvShadow'", ImageView.class);
    target.mIvLogoBig = Utils.findRequiredViewAsType(source, R.id.iv_logo_big, "field 'mIvLogoBig'", ImageView.class);
    target.mIvLogoSmall = Utils.findRequiredViewAsType(source, R.id.iv_logo_small, "field 'mIvLogoSmall'", ImageView.class);
    target.mLottieBall = Utils.findRequiredViewAsType(source, R.id.lottie_ball, "field 'mLottieBall'", LottieAnimationView.class);
    target.mLottieWave = Utils.findRequiredViewAsType(source, R.id.lottie_wave, "field 'mLottieWave'", LottieAnimationView.class);
    target.mLottieArrow = Utils.findRequiredViewAsType(source, R.id.lottie_arrow, "field 'mLottieArrow'", LottieAnimationView.class);
    target.mIvQrTips = Utils.findRequiredViewAsType(source, R.id.iv_qr_tips, "field 'mIvQrTips'", ImageView.class);
    // For a view that is both a field and a click target, the view is found once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.layout_authentication_exception, "field 'mLayoutAuthenticationException' and method 'onMLayoutAuthenticationExceptionClicked'");
    target.mLayoutAuthenticationException = Utils.castView(view, R.id.layout_authentication_exception, "field 'mLayoutAuthenticationException'", LinearLayout.class);
    mLayoutAuthenticationExceptionView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that follows another before its
    // posted reset runs; this adds to the activity's own ClickDebounce check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLayoutAuthenticationExceptionClicked();
      }
    });
    target.mLayoutArrowUp = Utils.findRequiredViewAsType(source, R.id.layout_arrow_up, "field 'mLayoutArrowUp'", LinearLayout.class);
    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.layout_qr_code, "field 'mLayoutQrCode' and method 'onMLayoutAuthenticationClicked'");
    target.mLayoutQrCode = Utils.castView(view, R.id.layout_qr_code, "field 'mLayoutQrCode'", ConstraintLayout.class);
    mLayoutQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLayoutAuthenticationClicked();
      }
    });
    target.mLayoutAuthentication = Utils.findRequiredViewAsType(source, R.id.layout_authentication, "field 'mLayoutAuthentication'", LinearLayout.class);
    target.mBottomSheetLayout = Utils.findRequiredViewAsType(source, R.id.bottomSheetLayout, "field 'mBottomSheetLayout'", ConstraintLayout.class);
    target.mTvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'mTvActivity'", MarqueeTextView.class);
    // These three views have no field, only a click handler, so the view is not cast.
    view = Utils.findRequiredView(source, R.id.ll_setting, "method 'onMLlSettingClicked'");
    mLlSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_flower, "method 'onMLlFlowerClicked'");
    mLlFlowerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMLlFlowerClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh_qr_code, "method 'onMTvRefreshQrCodeClicked'");
    mTvRefreshQrCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMTvRefreshQrCodeClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationQrCodeActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so activity code that runs afterwards sees null.
    target.mIvShadow = null;
    target.mIvLogoBig = null;
    target.mIvLogoSmall = null;
    target.mLottieBall = null;
    target.mLottieWave = null;
    target.mLottieArrow = null;
    target.mIvQrTips = null;
    target.mLayoutAuthenticationException = null;
    target.mLayoutArrowUp = null;
    target.mIvQrCode = null;
    target.mLayoutQrCode = null;
    target.mLayoutAuthentication = null;
    target.mBottomSheetLayout = null;
    target.mTvActivity = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // activity.
    mLayoutAuthenticationExceptionView.setOnClickListener(null);
    mLayoutAuthenticationExceptionView = null;
    mLayoutQrCodeView.setOnClickListener(null);
    mLayoutQrCodeView = null;
    mLlSettingView.setOnClickListener(null);
    mLlSettingView = null;
    mLlFlowerView.setOnClickListener(null);
    mLlFlowerView = null;
    mTvRefreshQrCodeView.setOnClickListener(null);
    mTvRefreshQrCodeView = null;
  }
}
