/*
 * Binds the title bar, remark box and counter of TransferRemarkActivity by id. Binding fails at
 * once if any view is missing or of the wrong type, and unbind nulls the fields again.
 */
package com.zenvelix.product.ui.stock.transfer.remark;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;

public class TransferRemarkActivity_ViewBinding implements Unbinder {
  private TransferRemarkActivity target;

  public TransferRemarkActivity_ViewBinding(TransferRemarkActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'mTvCount'", TextView.class);
  }

  @Override
  public void unbind() {
    TransferRemarkActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtRemark = null;
    target.mTvCount = null;
  }
}
