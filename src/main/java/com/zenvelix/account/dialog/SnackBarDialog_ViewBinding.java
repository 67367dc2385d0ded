/*
 * Binds SnackBarDialog's message view from the inflated source view into the dialog's field. On
 * unbind it clears that field and the target reference, and unbinding a second time throws
 * IllegalStateException.
 */
package com.zenvelix.account.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvelix.account.R;

public class SnackBarDialog_ViewBinding implements Unbinder {
  private SnackBarDialog target;

  public SnackBarDialog_ViewBinding(SnackBarDialog target, View source) {
    this.target = target;

    target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    SnackBarDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvMessage = null;
  }
}
