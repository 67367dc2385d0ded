/*
 * Fills a ProductBaseNoExistDialog's cancel and confirm TextView fields from the inflated layout
 * and nulls them on unbind. No click listeners are attached here, because the dialog sets its own.
 */
package com.zenvelix.product.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class ProductBaseNoExistDialog_ViewBinding implements Unbinder {
  private ProductBaseNoExistDialog target;

  public ProductBaseNoExistDialog_ViewBinding(ProductBaseNoExistDialog target, View source) {
    this.target = target;

    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    ProductBaseNoExistDialog target = this.target;
    // Throws on a second call, because target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvCancel = null;
    target.mTvConfirm = null;
  }
}
