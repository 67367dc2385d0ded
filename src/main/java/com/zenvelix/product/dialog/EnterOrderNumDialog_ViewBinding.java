/*
 * Looks up the order-number input and the cancel and confirm text views in an inflated layout,
 * stores them in an EnterOrderNumDialog's fields, and clears those fields on unbind. Each lookup
 * is required, so a layout missing any of the three ids fails when the binding is built.
 */
package com.zenvelix.product.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvelix.product.R;

public class EnterOrderNumDialog_ViewBinding implements Unbinder {
  private EnterOrderNumDialog target;

  public EnterOrderNumDialog_ViewBinding(EnterOrderNumDialog target, View source) {
    this.target = target;

    target.mEditOrderNum = Utils.findRequiredViewAsType(source, R.id.edit_num, "field 'mEditOrderNum'", EditText.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'mTvConfirm'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterOrderNumDialog target = this.target;
    // Clearing target before the fields means a second unbind call throws instead of running the
    // teardown twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditOrderNum = null;
    target.mTvCancel = null;
    target.mTvConfirm = null;
  }
}
