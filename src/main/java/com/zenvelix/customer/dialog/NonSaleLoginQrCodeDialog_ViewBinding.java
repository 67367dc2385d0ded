/*
 * Binds the dialog's QR ImageView from the source view, throwing if it is missing or not an
 * ImageView, and clears it on unbind.
 */
package com.zenvelix.customer.dialog;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvelix.customer.R;

public class NonSaleLoginQrCodeDialog_ViewBinding implements Unbinder {
  private NonSaleLoginQrCodeDialog target;

  public NonSaleLoginQrCodeDialog_ViewBinding(NonSaleLoginQrCodeDialog target, View source) {
    this.target = target;

    target.mIvQrCode = Utils.findRequiredViewAsType(source, R.id.iv_qr_code, "field 'mIvQrCode'", ImageView.class);
  }

  @Override
  public void unbind() {
    NonSaleLoginQrCodeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is set to null first, so a second unbind fails with IllegalStateException.
    this.target = null;

    target.mIvQrCode = null;
  }
}
