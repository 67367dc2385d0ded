/*
 * Connects PayErrorActivity's annotated view fields and its back-home click to the inflated
 * layout, and undoes both in unbind. The constructor looks up the four fields by id and fails if a
 * required view is missing or has another type. It wraps the click in a debouncing listener so
 * that quick repeat taps reach onClick only once. unbind may run only once: it clears the target
 * first, then nulls the fields and removes the listener.
 */
package com.zenvelix.product.ui.order.error;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;

public class PayErrorActivity_ViewBinding implements Unbinder {
  private PayErrorActivity target;

  /**
   * Kept so unbind can still remove the listener after the target's fields are cleared.
   */
  private View viewBackHome;

  public PayErrorActivity_ViewBinding(final PayErrorActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
    target.mTvMemberNo = Utils.findRequiredViewAsType(source, R.id.tv_member_no, "field 'mTvMemberNo'", TextView.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    // The description names the method that needs this view, so a missing id produces an error
    // message that points at onClick.
    view = Utils.findRequiredView(source, R.id.tv_back_home, "method 'onClick'");
    viewBackHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    PayErrorActivity target = this.target;
    // A second unbind finds the target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvOrderNo = null;
    target.mTvMemberNo = null;
    target.mTvMoney = null;

    viewBackHome.setOnClickListener(null);
    viewBackHome = null;
  }
}
