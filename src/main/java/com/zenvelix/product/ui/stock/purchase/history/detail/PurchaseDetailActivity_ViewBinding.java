/*
 * Connects the detail activity's view fields to the views in its inflated layout and releases them
 * again. The constructor looks up each id in source and casts it to the field's type. unbind nulls
 * the same fields and the stored target, and a second unbind call throws IllegalStateException.
 */
package com.zenvelix.product.ui.stock.purchase.history.detail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;

public class PurchaseDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here marks that the bindings were already
   * released.
   */
  private PurchaseDetailActivity target;

  public PurchaseDetailActivity_ViewBinding(PurchaseDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // and names the field in the message. A layout change that drops or retypes a view therefore
    // fails here at bind time rather than later.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mRcyDispatch = Utils.findRequiredViewAsType(source, R.id.rcy_dispatch, "field 'mRcyDispatch'", RecyclerView.class);
    target.mTvPurchaseNo = Utils.findRequiredViewAsType(source, R.id.tv_purchase_no, "field 'mTvPurchaseNo'", TextView.class);
    target.mTvPurchaseTime = Utils.findRequiredViewAsType(source, R.id.tv_purchase_time, "field 'mTvPurchaseTime'", TextView.class);
    target.mTvPurchaseNum = Utils.findRequiredViewAsType(source, R.id.tv_purchase_num, "field 'mTvPurchaseNum'", TextView.class);
    target.mTvPurchasePrice = Utils.findRequiredViewAsType(source, R.id.tv_purchase_price, "field 'mTvPurchasePrice'", TextView.class);
    target.mTvPurchaseName = Utils.findRequiredViewAsType(source, R.id.tv_purchase_name, "field 'mTvPurchaseName'", TextView.class);
    target.mTvPurchaseNoTip = Utils.findRequiredViewAsType(source, R.id.tv_purchase_no_tip, "field 'mTvPurchaseNoTip'", TextView.class);
    target.mTvPurchaseTimeTip = Utils.findRequiredViewAsType(source, R.id.tv_purchase_time_tip, "field 'mTvPurchaseTimeTip'", TextView.class);
    target.mTvPurchaseNumTip = Utils.findRequiredViewAsType(source, R.id.tv_purchase_num_tip, "field 'mTvPurchaseNumTip'", TextView.class);
  }

  @Override
  public void unbind() {
    PurchaseDetailActivity target = this.target;
    // The target is nulled before the fields are cleared, so a repeated call hits this guard and
    // throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRcyDispatch = null;
    target.mTvPurchaseNo = null;
    target.mTvPurchaseTime = null;
    target.mTvPurchaseNum = null;
    target.mTvPurchasePrice = null;
    target.mTvPurchaseName = null;
    target.mTvPurchaseNoTip = null;
    target.mTvPurchaseTimeTip = null;
    target.mTvPurchaseNumTip = null;
  }
}
