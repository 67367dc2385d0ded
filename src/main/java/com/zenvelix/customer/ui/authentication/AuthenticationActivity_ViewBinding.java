/*
 * Connects an AuthenticationActivity to its layout. The constructor looks up each required view in
 * source by resource id and stores it in the activity's fields. It also attaches click listeners
 * to the next, QR-code login and setting views, and each listener calls the matching handler on
 * the activity. The constructor must run before the activity uses those fields. unbind reverses
 * all of this exactly once: it nulls the fields and removes the three listeners.
 */
package com.zenvelix.customer.ui.authentication;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputLayout;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.customer.R;

public class AuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value marks the bindings as already cleared, which lets unbind
   * reject a second call.
   */
  private AuthenticationActivity target;

  /**
   * The three clickable views are kept separately so that unbind can detach listeners from the
   * exact view objects they were set on, after the activity's own fields are nulled.
   */
  private View tvNextClick;

  private View tvQrCodeLoginClick;

  private View tvSettingClick;

  public AuthenticationActivity_ViewBinding(final AuthenticationActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type. The quoted
    // description names the field in that error message.
    target.mCommonTitleBar = Utils.findRequiredViewAsType(source, R.id.common_titleBar, "field 'mCommonTitleBar'", CommonTitleBar.class);
    target.mTvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'mTvStore'", TextView.class);
    target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'mEtPhone'", EditText.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'mEtName'", EditText.class);
    target.mEtId = Utils.findRequiredViewAsType(source, R.id.et_id, "field 'mEtId'", EditText.class);
    // For clickable views the untyped view is found first and then cast for the field, so the same
    // object receives both the field reference and the listener.
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'mTvNext' and method 'onViewClicked'");
    target.mTvNext = Utils.castView(view, R.id.tv_next, "field 'mTvNext'", TextView.class);
    tvNextClick = view;
    // The debouncing listener ignores further clicks until the main thread has handled the
    // previous one, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mLayoutEditPhone = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'mLayoutEditPhone'", TextInputLayout.class);
    target.mLayoutEditName = Utils.findRequiredViewAsType(source, R.id.layout_edit_name, "field 'mLayoutEditName'", TextInputLayout.class);
    target.mLayoutEditId = Utils.findRequiredViewAsType(source, R.id.layout_edit_id, "field 'mLayoutEditId'", TextInputLayout.class);
    target.mLayoutStepOne = Utils.findRequiredViewAsType(source, R.id.layout_step_one, "field 'mLayoutStepOne'", LinearLayout.class);
    target.mLayoutStepTwo = Utils.findRequiredViewAsType(source, R.id.layout_step_two, "field 'mLayoutStepTwo'", LinearLayout.class);
    target.mLayoutSubRoot = Utils.findRequiredViewAsType(source, R.id.layout_sub_root, "field 'mLayoutSubRoot'", ConstraintLayout.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_qr_code_login, "field 'mTvQrCodeLogin' and method 'onTvQrCodeLoginClicked'");
    target.mTvQrCodeLogin = Utils.castView(view, R.id.tv_qr_code_login, "field 'mTvQrCodeLogin'", TextView.class);
    tvQrCodeLoginClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvQrCodeLoginClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting, "field 'mTvSetting' and method 'onTvSettingClicked'");
    target.mTvSetting = Utils.castView(view, R.id.tv_setting, "field 'mTvSetting'", TextView.class);
    tvSettingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTvSettingClicked();
      }
    });
  }

  @Override
  public void unbind() {
    AuthenticationActivity target = this.target;
    // A second unbind throws here instead of failing later on click views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field resets means the binding stops holding the activity even if
    // a later step throws.
    this.target = null;

    target.mCommonTitleBar = null;
    target.mTvStore = null;
    target.mTvAccount = null;
    target.mEtPhone = null;
    target.mTvPhone = null;
    target.mEtName = null;
    target.mEtId = null;
    target.mTvNext = null;
    target.mLayoutEditPhone = null;
    target.mLayoutEditName = null;
    target.mLayoutEditId = null;
    target.mLayoutStepOne = null;
    target.mLayoutStepTwo = null;
    target.mLayoutSubRoot = null;
    target.mTvTips = null;
    target.mTvQrCodeLogin = null;
    target.mTvSetting = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer reference the activity.
    tvNextClick.setOnClickListener(null);
    tvNextClick = null;
    tvQrCodeLoginClick.setOnClickListener(null);
    tvQrCodeLoginClick = null;
    tvSettingClick.setOnClickListener(null);
    tvSettingClick = null;
  }
}
