/*
 * Binds the dialog's RecyclerView field from the source view and clears it on unbind. A second
 * unbind throws IllegalStateException.
 */
package com.zenvelix.customer.dialog;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenvelix.customer.R;

public class NoPhoneCertificateTypeDialog_ViewBinding implements Unbinder {
  private NoPhoneCertificateTypeDialog target;

  public NoPhoneCertificateTypeDialog_ViewBinding(NoPhoneCertificateTypeDialog target,
      View source) {
    this.target = target;

    // Throws if recyclerView is missing from the layout or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    NoPhoneCertificateTypeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
