/*
 * Binds a VerifyTipsDialog to its view tree. It looks up both tip TextViews and the cancel and
 * confirm views in source, assigns the TextViews to the dialog's fields, and attaches debounced
 * click listeners that call onMTvCancelClicked and onMTvConfirmClicked. unbind reverses all of
 * this and may run only once.
 */
package com.zenvelix.customer.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.customer.R;

public class VerifyTipsDialog_ViewBinding implements Unbinder {
  private VerifyTipsDialog target;

  /**
   * Kept only so that unbind can detach this view's click listener later.
   */
  private View tvCancelView;

  private View tvConfirmView;

  @UiThread
  public VerifyTipsDialog_ViewBinding(VerifyTipsDialog target, View source) {
    this.target = target;

    View view;
    target.mTvContent1 = Utils.findRequiredViewAsType(source, R.id.tv_content1, "field 'mTvContent1'", TextView.class);
    target.mTvContent2 = Utils.findRequiredViewAsType(source, R.id.tv_content2, "field 'mTvContent2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onMTvCancelClicked'");
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onMTvConfirmClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvConfirmClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyTipsDialog target = this.target;
    // A second unbind finds target already null and throws, so the fields are cleared exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent1 = null;
    target.mTvContent2 = null;

    // Removing the listeners drops the anonymous classes' hold on the dialog through target.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
