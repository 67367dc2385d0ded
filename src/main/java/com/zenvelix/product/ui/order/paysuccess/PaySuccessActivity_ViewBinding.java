/*
 * Binds PaySuccessActivity's fourteen view fields from a root view and attaches debouncing click
 * listeners for back home, continue order and print receipt, each calling the matching activity
 * method. unbind nulls every field and detaches each listener.
 */
package com.zenvelix.product.ui.order.paysuccess;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;

public class PaySuccessActivity_ViewBinding implements Unbinder {
  private PaySuccessActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners.
   */
  private View backHomeView;

  private View continueOrderView;

  private View printReceiptView;

  public PaySuccessActivity_ViewBinding(final PaySuccessActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or has the wrong type, naming the field in the
    // message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
    target.mTvFlower = Utils.findRequiredViewAsType(source, R.id.tv_flower, "field 'mTvFlower'", TextView.class);
    target.mTvOrderNoTip = Utils.findRequiredViewAsType(source, R.id.tv_order_no_tip, "field 'mTvOrderNoTip'", TextView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
    target.mTvStoreNameTip = Utils.findRequiredViewAsType(source, R.id.tv_store_name_tip, "field 'mTvStoreNameTip'", TextView.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
    target.mTvMemberNoTip = Utils.findRequiredViewAsType(source, R.id.tv_member_no_tip, "field 'mTvMemberNoTip'", TextView.class);
    target.mTvMemberNo = Utils.findRequiredViewAsType(source, R.id.tv_member_no, "field 'mTvMemberNo'", TextView.class);
    target.mTvPaymentTip = Utils.findRequiredViewAsType(source, R.id.tv_payment_tip, "field 'mTvPaymentTip'", TextView.class);
    target.mTvPayment = Utils.findRequiredViewAsType(source, R.id.tv_payment, "field 'mTvPayment'", TextView.class);
    target.mIvCode = Utils.findRequiredViewAsType(source, R.id.iv_code, "field 'mIvCode'", ImageView.class);
    // One lookup serves both the field and the click handler: findRequiredView fetches the view
    // and castView types it for the field.
    view = Utils.findRequiredView(source, R.id.tv_back_home, "field 'mTvBackHome' and method 'onViewClicked'");
    target.mTvBackHome = Utils.castView(view, R.id.tv_back_home, "field 'mTvBackHome'", TextView.class);
    backHomeView = view;
    // The debouncing listener suppresses a click that follows another debounced click too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_continue_order, "field 'mTvContinueOrder' and method 'onTvContinueOrderClicked'");
    target.mTvContinueOrder = Utils.castView(view, R.id.tv_continue_order, "field 'mTvContinueOrder'", TextView.class);
    continueOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvContinueOrderClicked();
      }
    });
    // Print receipt has a handler but no field, so only the listener is attached.
    view = Utils.findRequiredView(source, R.id.tv_print_receipt, "method 'onTvPrintReceiptClicked'");
    printReceiptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvPrintReceiptClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PaySuccessActivity target = this.target;
    // A second unbind throws, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTvMoney = null;
    target.mTvFlower = null;
    target.mTvOrderNoTip = null;
    target.mTvOrderNo = null;
    target.mTvStoreNameTip = null;
    target.mTvStoreName = null;
    target.mTvMemberNoTip = null;
    target.mTvMemberNo = null;
    target.mTvPaymentTip = null;
    target.mTvPayment = null;
    target.mIvCode = null;
    target.mTvBackHome = null;
    target.mTvContinueOrder = null;

    // Removing the listeners stops the views from keeping the activity reachable after unbind.
    backHomeView.setOnClickListener(null);
    backHomeView = null;
    continueOrderView.setOnClickListener(null);
    continueOrderView = null;
    printReceiptView.setOnClickListener(null);
    printReceiptView = null;
  }
}
