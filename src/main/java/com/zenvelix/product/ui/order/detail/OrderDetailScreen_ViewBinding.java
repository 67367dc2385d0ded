/*
 * Binds an order detail screen to its layout: the constructor looks up each view in source by id
 * and stores it in a field of the target screen, then routes taps on the sales-return and
 * print-receipt views to the screen's handler methods. unbind undoes this by clearing the same
 * fields and removing both click listeners. It must follow the constructor exactly once, because
 * the binding holds no target after the first call.
 */
package com.zenvelix.product.ui.order.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.product.R;

/**
 * Binds an order detail screen's views and its print and return buttons.
 */
public class OrderDetailScreen_ViewBinding implements Unbinder {
  /**
   * The screen whose fields are filled; unbind sets it to null, and that null is how a second
   * unbind is detected.
   */
  private OrderDetailScreen target;

  /**
   * Kept only so unbind can detach the click listener; the same view is also stored in the
   * screen's mTvSalesReturn field.
   */
  private View viewSalesReturn;

  /**
   * Kept only for unbind; the print-receipt view has no field on the screen, only a click handler.
   */
  private View viewPrintReceipt;

  public OrderDetailScreen_ViewBinding(final OrderDetailScreen target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is not in the layout, and the quoted text names the field in
    // that error, so a layout missing any of these views fails here rather than later with a null
    // field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", CommonTitleBar.class);
    target.mTvActualAmount = Utils.findRequiredViewAsType(source, R.id.tv_actual_amount, "field 'mTvActualAmount'", TextView.class);
    target.mTvOrderType = Utils.findRequiredViewAsType(source, R.id.tv_order_type, "field 'mTvOrderType'", TextView.class);
    target.mTvOrderNo = Utils.findRequiredViewAsType(source, R.id.tv_order_no, "field 'mTvOrderNo'", TextView.class);
    // The row containers are looked up as plain views, not cast, because the screen only needs to
    // show or hide them.
    target.mLlSerialNo = Utils.findRequiredView(source, R.id.ll_serial_no, "field 'mLlSerialNo'");
    target.mTvSerialNo = Utils.findRequiredViewAsType(source, R.id.tv_serial_no, "field 'mTvSerialNo'", TextView.class);
    target.mTvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'mTvOrderTime'", TextView.class);
    target.mTvStoreName = Utils.findRequiredViewAsType(source, R.id.tv_store_name, "field 'mTvStoreName'", TextView.class);
    target.mTvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'mTvMember'", TextView.class);
    target.mTvCashier = Utils.findRequiredViewAsType(source, R.id.tv_cashier, "field 'mTvCashier'", TextView.class);
    target.mTvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvPayType'", TextView.class);
    target.mLlRemark = Utils.findRequiredView(source, R.id.ll_remark, "field 'mLlRemark'");
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'mTvRemark'", TextView.class);
    target.mTvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'mTvGoodsNum'", TextView.class);
    target.mRcyProduct = Utils.findRequiredViewAsType(source, R.id.rcy_product, "field 'mRcyProduct'", RecyclerView.class);
    target.mTvOriginAmount = Utils.findRequiredViewAsType(source, R.id.tv_origin_amount, "field 'mTvOriginAmount'", TextView.class);
    target.mLlDiscountPlan = Utils.findRequiredView(source, R.id.ll_discount_plan, "field 'mLlDiscountPlan'");
    target.mTvDiscountPlan = Utils.findRequiredViewAsType(source, R.id.tv_discount_plan, "field 'mTvDiscountPlan'", TextView.class);
    target.mLlAutoDiscount = Utils.findRequiredView(source, R.id.ll_auto_discount, "field 'mLlAutoDiscount'");
    target.mTvAutoDiscount = Utils.findRequiredViewAsType(source, R.id.tv_auto_discount, "field 'mTvAutoDiscount'", TextView.class);
    target.mLlManualDiscount = Utils.findRequiredView(source, R.id.ll_manual_discount, "field 'mLlManualDiscount'");
    target.mTvManualDiscount = Utils.findRequiredViewAsType(source, R.id.tv_manual_discount, "field 'mTvManualDiscount'", TextView.class);
    target.mTvDiscountAmount = Utils.findRequiredViewAsType(source, R.id.tv_discount_amount, "field 'mTvDiscountAmount'", TextView.class);
    target.mTvPaidAmount = Utils.findRequiredViewAsType(source, R.id.tv_paid_amount, "field 'mTvPaidAmount'", TextView.class);
    target.mLlRefundOrders = Utils.findRequiredView(source, R.id.ll_refund_orders, "field 'mLlRefundOrders'");
    target.mLlRefundList = Utils.findRequiredViewAsType(source, R.id.ll_refund_list, "field 'mLlRefundList'", LinearLayout.class);
    // One lookup serves both the field and the click handler, which is why the error text names
    // both.
    view = Utils.findRequiredView(source, R.id.tv_sales_return, "field 'mTvSalesReturn' and method 'onTvSalesReturnClicked'");
    target.mTvSalesReturn = Utils.castView(view, R.id.tv_sales_return, "field 'mTvSalesReturn'", TextView.class);
    viewSalesReturn = view;
    // A debouncing listener lets a quick double tap reach the handler once, so a return or a print
    // is not started twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvSalesReturnClicked(v);
      }
    });
    // The print view is only wired for clicks; no field of the screen receives it.
    view = Utils.findRequiredView(source, R.id.tv_print_receipt, "method 'onTvPrintReceiptClicked'");
    viewPrintReceipt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTvPrintReceiptClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    OrderDetailScreen target = this.target;
    // A second unbind fails here instead of clearing views that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so the binding no longer refers to the
    // screen even if a later step throws.
    this.target = null;

    target.mTitleBar = null;
    target.mTvActualAmount = null;
    target.mTvOrderType = null;
    target.mTvOrderNo = null;
    target.mLlSerialNo = null;
    target.mTvSerialNo = null;
    target.mTvOrderTime = null;
    target.mTvStoreName = null;
    target.mTvMember = null;
    target.mTvCashier = null;
    target.mTvPayType = null;
    target.mLlRemark = null;
    target.mTvRemark = null;
    target.mTvGoodsNum = null;
    target.mRcyProduct = null;
    target.mTvOriginAmount = null;
    target.mLlDiscountPlan = null;
    target.mTvDiscountPlan = null;
    target.mLlAutoDiscount = null;
    target.mTvAutoDiscount = null;
    target.mLlManualDiscount = null;
    target.mTvManualDiscount = null;
    target.mTvDiscountAmount = null;
    target.mTvPaidAmount = null;
    target.mLlRefundOrders = null;
    target.mLlRefundList = null;
    target.mTvSalesReturn = null;

    // Listeners are removed so the views no longer hold the anonymous listeners, which refer back
    // to the screen.
    viewSalesReturn.setOnClickListener(null);
    viewSalesReturn = null;
    viewPrintReceipt.setOnClickListener(null);
    viewPrintReceipt = null;
  }
}
