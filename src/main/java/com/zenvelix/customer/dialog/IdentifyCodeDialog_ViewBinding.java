/*
 * Binds IdentifyCodeDialog's four view fields from the inflated source view and sends taps on the
 * get-code and cancel views to the dialog's click handlers. unbind() clears the fields and removes
 * the listeners.
 */
package com.zenvelix.customer.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenvelix.android.widget.vcodepad.VCodeInputPad;
import com.zenvelix.customer.R;

public class IdentifyCodeDialog_ViewBinding implements Unbinder {
  private IdentifyCodeDialog target;

  private View getCodeView;

  private View cancelView;

  public IdentifyCodeDialog_ViewBinding(IdentifyCodeDialog target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is missing or has the wrong type. The quoted text
    // names the field, and the method, for that error.
    target.mVCode = Utils.findRequiredViewAsType(source, R.id.v_code, "field 'mVCode'", VCodeInputPad.class);
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onMTvGetCodeClicked'");
    target.mTvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'mTvGetCode'", TextView.class);
    // The view is kept so unbind can remove its click listener later.
    getCodeView = view;
    // DebouncingOnClickListener lets only one of several rapid taps reach the handler, so a double
    // tap does not send two code requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvGetCodeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onMTvCancelClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMTvCancelClicked();
      }
    });
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
  }

  @Override
  public void unbind() {
    IdentifyCodeDialog target = this.target;
    // Calling unbind a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVCode = null;
    target.mTvGetCode = null;
    target.mTvCancel = null;
    target.mTvError = null;

    // Removing the listeners stops the views from calling into a dialog whose fields are now null.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
