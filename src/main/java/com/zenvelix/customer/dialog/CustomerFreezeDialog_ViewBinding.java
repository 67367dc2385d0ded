/*
 * Binds CustomerFreezeDialog's content text view and routes debounced taps on the confirm button
 * to onViewClicked; unbind clears the text field and the listener and can run only once.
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

public class CustomerFreezeDialog_ViewBinding implements Unbinder {
  private CustomerFreezeDialog target;

  private View tvConfirmView;

  @UiThread
  public CustomerFreezeDialog_ViewBinding(final CustomerFreezeDialog target, View source) {
    this.target = target;

    View view;
    // Throws at bind time if the layout lacks tv_content or it is not a TextView.
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerFreezeDialog target = this.target;
    // A cleared target marks the binding as released, so a second unbind throws instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvContent = null;

    // The confirm view is held only so its listener can be removed here.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
