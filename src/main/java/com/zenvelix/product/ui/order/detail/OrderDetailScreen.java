package com.zenvelix.product.ui.order.detail;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.R2;
import com.zenvelix.product.data.entity.OrderDetailEntity;
import com.zenvelix.product.data.entity.OrderProductEntity;
import com.zenvelix.product.dialog.PrintFailDialog;
import com.zenvelix.product.dialog.ReceiptSpecsSetDialog;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.PrintEvent;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import unnamed.ClickDebounce;
import unnamed.ProductEventNames;
import unnamed.SensorsHelper;

/**
 * 订单详情: one order (extras orderNo and orderTitle) with its products, amounts and refunds; prints
 * its receipt and opens the sales return for an order that can still be returned. After a return
 * it shows the refund order and prints it. A POS order and a Pospal order differ only in their
 * presenter, product adapter and return screen, which the subclasses give.
 */
public abstract class OrderDetailScreen<P extends BusinessPresenter> extends BusinessMvpActivity<P> {

    @BindView(R2.id.title_bar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.tv_actual_amount)
    TextView mTvActualAmount;
    @BindView(R2.id.tv_order_type)
    TextView mTvOrderType;
    @BindView(R2.id.tv_order_no)
    TextView mTvOrderNo;
    @BindView(R2.id.ll_serial_no)
    View mLlSerialNo;
    @BindView(R2.id.tv_serial_no)
    TextView mTvSerialNo;
    @BindView(R2.id.tv_order_time)
    TextView mTvOrderTime;
    @BindView(R2.id.tv_store_name)
    TextView mTvStoreName;
    @BindView(R2.id.tv_member)
    TextView mTvMember;
    @BindView(R2.id.tv_cashier)
    TextView mTvCashier;
    @BindView(R2.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R2.id.ll_remark)
    View mLlRemark;
    @BindView(R2.id.tv_remark)
    TextView mTvRemark;
    @BindView(R2.id.tv_goods_num)
    TextView mTvGoodsNum;
    @BindView(R2.id.rcy_product)
    RecyclerView mRcyProduct;
    @BindView(R2.id.tv_origin_amount)
    TextView mTvOriginAmount;
    @BindView(R2.id.ll_discount_plan)
    View mLlDiscountPlan;
    @BindView(R2.id.tv_discount_plan)
    TextView mTvDiscountPlan;
    @BindView(R2.id.ll_auto_discount)
    View mLlAutoDiscount;
    @BindView(R2.id.tv_auto_discount)
    TextView mTvAutoDiscount;
    @BindView(R2.id.ll_manual_discount)
    View mLlManualDiscount;
    @BindView(R2.id.tv_manual_discount)
    TextView mTvManualDiscount;
    @BindView(R2.id.tv_discount_amount)
    TextView mTvDiscountAmount;
    @BindView(R2.id.tv_paid_amount)
    TextView mTvPaidAmount;
    @BindView(R2.id.ll_refund_orders)
    View mLlRefundOrders;
    @BindView(R2.id.ll_refund_list)
    LinearLayout mLlRefundList;
    @BindView(R2.id.tv_sales_return)
    TextView mTvSalesReturn;

    /**
     * Rows of the order shown; refilled in place on every load, as the adapter holds this list.
     */
    private final List<OrderProductEntity> mProducts = new ArrayList<>();
    /**
     * This is null until initView runs; setOrderViewShow needs it.
     */
    private BaseQuickAdapter<OrderProductEntity, BaseViewHolder> mProductAdapter;

    /**
     * Holds the print-event subscription; onDestroy disposes it.
     */
    private final CompositeDisposable mDisposable = new CompositeDisposable();

    @Override
    public void initView() {
        // The adapter gets mProducts itself, so clear, addAll and notify later update the rows
        // shown.
        mProductAdapter = createProductAdapter(mProducts);
        mRcyProduct.setLayoutManager(new LinearLayoutManager(this));
        mRcyProduct.setAdapter(mProductAdapter);

        // The presenter's init asks for the title before the views exist, so it is applied here.
        showTitle();
    }

    @Override
    public void initListener() {
        // SalesReturnActivity posts the refund order's number once a return succeeds; this screen
        // then shows that refund order and prints its receipt.
        mDisposable.add(EventManager.getInstance()
                .subscribePrintEvent(new Consumer<PrintEvent>() {
                    @Override
                    public void accept(PrintEvent event) throws Exception {
                        // An event can arrive while no presenter is attached. One without an order
                        // number is ignored.
                        if (mPresenter != null && event != null && !TextUtils.isEmpty(event.orderNo)) {
                            onRefunded(true, event.orderNo);
                        }
                    }
                }).getDisposable());
    }

    @OnClick(R2.id.tv_print_receipt)
    public void onTvPrintReceiptClicked(View v) {
        // Guards against printing twice from a double tap.
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        printReceipt();
        // The tap is tracked only after printing has been started.
        SensorsHelper.event()
                .put(ProductEventNames.orderIdKey, orderNo())
                .track2(ProductEventNames.setupSystemOrderDetailPrintEvent);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @OnClick(R2.id.tv_sales_return)
    public void onTvSalesReturnClicked(View v) {
        // The order detail is null until loaded, so a tap before then neither tracks nor opens
        // anything.
        if (ClickDebounce.isRapidClick() || orderDetail() == null) {
            return;
        }
        SensorsHelper.event()
                .put(ProductEventNames.orderIdKey, orderNo())
                .track2(ProductEventNames.setupOrderDetailReturnEvent);
        openSalesReturn();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void showTitle() {
        // Null until the views are bound.
        if (mTitleBar == null || mPresenter == null) {
            return;
        }
        String title = orderTitle();
        if (!TextUtils.isEmpty(title)) {
            // An empty title keeps the title bar's existing text.
            mTitleBar.getCenterTextView().setText(statusText(title));
        }
    }

    public void finishAc() {
        finish();
    }

    public void setOrderViewShow(OrderDetailEntity orderDetail) {
        // money turns a missing amount into "0.00".
        mTvActualAmount.setText(getString(R.string.product_price, money(orderDetail.actual_amount)));
        mTvOrderType.setText(orderDetail.isReturnOrder() ? R.string.product_order_detail_type_return : R.string.product_order_detail_type_sale);

        mTvOrderNo.setText(orderDetail.order_no);
        // A hidden row still gets its text, so a later order with a serial number shows it.
        mLlSerialNo.setVisibility(TextUtils.isEmpty(orderDetail.serial_no) ? View.GONE : View.VISIBLE);
        mTvSerialNo.setText(orderDetail.serial_no);
        mTvOrderTime.setText(orderDetail.getOrderTimeShow());
        mTvStoreName.setText(orEmpty(orderDetail.store_name));
        // A customer who did not log in with a phone has no member to show.
        if (orderDetail.isNotCustomer()) {
            mTvMember.setText(R.string.product_no_phone_sales);
        } else {
            // If both name and phone are missing, join returns the missing value and orEmpty shows
            // the "none" text.
            mTvMember.setText(orEmpty(join(orderDetail.member_name, orderDetail.member_phone)));
        }
        mTvCashier.setText(orEmpty(join(orderDetail.checker_name, orderDetail.checker_phone)));
        mTvPayType.setText(orEmpty(payTypeShow()));
        mLlRemark.setVisibility(TextUtils.isEmpty(orderDetail.remark) ? View.GONE : View.VISIBLE);
        mTvRemark.setText(orderDetail.remark);

        mTvGoodsNum.setText(getString(R.string.product_order_detail_goods_num, orderDetail.goods_nums));
        mProducts.clear();
        if (orderDetail.order_product_info_biz_dtolist != null) {
            mProducts.addAll(orderDetail.order_product_info_biz_dtolist);
        }
        mProductAdapter.notifyDataSetChanged();

        mTvOriginAmount.setText(getString(R.string.product_price, money(orderDetail.origin_amount)));
        boolean hasPlan = orderDetail.discount_info_dto != null && !TextUtils.isEmpty(orderDetail.discount_info_dto.name);
        mLlDiscountPlan.setVisibility(hasPlan ? View.VISIBLE : View.GONE);
        mTvDiscountPlan.setText(hasPlan ? orderDetail.discount_info_dto.name : "");
        // The row is hidden only for an empty amount. "0" or "0.00" still shows it.
        mLlAutoDiscount.setVisibility(TextUtils.isEmpty(orderDetail.automatic_discount_amount) ? View.GONE : View.VISIBLE);
        mTvAutoDiscount.setText(getString(R.string.product_order_detail_minus_money, money(orderDetail.automatic_discount_amount)));
        mLlManualDiscount.setVisibility(TextUtils.isEmpty(orderDetail.manual_discount_amount) ? View.GONE : View.VISIBLE);
        mTvManualDiscount.setText(getString(R.string.product_order_detail_minus_money, money(orderDetail.manual_discount_amount)));
        mTvDiscountAmount.setText(getString(R.string.product_order_detail_minus_money, money(orderDetail.discount_amount)));
        mTvPaidAmount.setText(getString(R.string.product_price, money(orderDetail.actual_amount)));

        // A later reload re-checks this, so the title changing to the refunded label hides the
        // button.
        mTvSalesReturn.setVisibility(canReturn(orderDetail) ? View.VISIBLE : View.GONE);
    }

    /**
     * Products can be returned from a paid ordinary order (the list passes "已支付" as its title)
     * while some product is left to return. A return order, a cancelled order, and the refund order
     * shown after a return (titled "已退款") cannot. The server's returnable products decide the
     * rest on the return screen.
     */
    private boolean canReturn(OrderDetailEntity orderDetail) {
        // The title is compared with the exact Chinese string, before any translation by
        // statusText.
        if (orderDetail.isReturnOrder() || !"已支付".equals(orderTitle())) {
            return false;
        }
        // An order with no products has nothing to return.
        if (orderDetail.order_product_info_biz_dtolist == null || orderDetail.order_product_info_biz_dtolist.isEmpty()) {
            return false;
        }
        for (OrderProductEntity product : orderDetail.order_product_info_biz_dtolist) {
            // A missing or unreadable remaining quantity counts as returnable.
            if (TextUtils.isEmpty(product.remaining_quantity)) {
                return true;
            }
            try {
                // For example, "0" and "-1" are not returnable, while " 2 " is after trimming.
                if (Integer.parseInt(product.remaining_quantity.trim()) > 0) {
                    return true;
                }
            } catch (NumberFormatException e) {
                return true;
            }
        }
        // Every product's remaining quantity is 0 or less.
        return false;
    }

    public void notifyAdapter() {
        // Must not be null; an empty list hides the refund section.
        List<OrderDetailEntity> refundOrders = refundOrders();
        // The rows are rebuilt from scratch, so repeated calls do not duplicate them.
        mLlRefundList.removeAllViews();
        for (OrderDetailEntity refundOrder : refundOrders) {
            mLlRefundList.addView(createRefundRow(refundOrder));
        }
        mLlRefundOrders.setVisibility(refundOrders.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public void showPrintFail() {
        new PrintFailDialog(this).showPopupWindow();
    }

    public void showSetReceiptSpec() {
        // The chosen spec is stored before the print service starts, so printing uses it.
        new ReceiptSpecsSetDialog(this, 0, new ReceiptSpecsSetDialog.OnSpecsSelectListener() {
            @Override
            public void onSpecsSelected(int spec) {
                // The spec must be stored first, because the print service reads it once started.
                setPrintSpec(spec);
                startPrintService();
            }
        }).showPopupWindow();
    }

    @Override
    public void onDestroy() {
        // Disposed before the presenter is detached, so a late event cannot reach a null presenter.
        mDisposable.dispose();
        super.onDestroy();
    }

    /**
     * One refund of the order: its number, time and refunded amount.
     */
    private View createRefundRow(OrderDetailEntity refundOrder) {
        TextView row = new TextView(this);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setTextColor(getResources().getColor(R.color.common_color_2B3332));
        // Converts 8 dp to pixels, e.g. 16 px at density 2.0; the cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        row.setPadding(0, padding, 0, padding);
        row.setText(getString(R.string.product_order_detail_refund_row, orEmpty(refundOrder.order_no),
                refundOrder.getOrderTimeShow(), money(refundOrder.actual_amount)));
        return row;
    }

    /**
     * The order list passes the status in Chinese as the title; the known ones are shown in the
     * app's language, anything else as passed.
     */
    private String statusText(String title) {
        if ("已支付".equals(title)) {
            return getString(R.string.product_order_detail_status_paid);
        } else if ("已退款".equals(title)) {
            return getString(R.string.product_order_detail_status_refunded);
        } else if ("已取消".equals(title)) {
            return getString(R.string.product_order_detail_status_cancelled);
        }
        return title;
    }

    private static String money(String amount) {
        // Only an empty or null amount is replaced; any other text is shown as given.
        return TextUtils.isEmpty(amount) ? "0.00" : amount;
    }

    private String orEmpty(String value) {
        // Null and "" both show the "none" text.
        return TextUtils.isEmpty(value) ? getString(R.string.product_order_detail_none) : value;
    }

    /**
     * Name and phone separated by a space, leaving out whichever is missing.
     */
    private static String join(String name, String phone) {
        // If both are empty, phone is returned as it is, null or "". Callers pass the result
        // through orEmpty.
        if (TextUtils.isEmpty(name)) {
            return phone;
        }
        if (TextUtils.isEmpty(phone)) {
            return name;
        }
        return name + " " + phone;
    }

    protected abstract BaseQuickAdapter<OrderProductEntity, BaseViewHolder> createProductAdapter(List<OrderProductEntity> products);

    /**
     * May return null until the order has loaded.
     */
    protected abstract OrderDetailEntity orderDetail();

    protected abstract String orderNo();

    protected abstract String orderTitle();

    protected abstract String payTypeShow();

    /**
     * Must return a list, possibly empty; notifyAdapter iterates it directly.
     */
    protected abstract List<OrderDetailEntity> refundOrders();

    /**
     * The print event calls this with autoPrint true and the refund order's number.
     */
    protected abstract void onRefunded(boolean autoPrint, String refundOrderNo);

    protected abstract void printReceipt();

    protected abstract void setPrintSpec(int spec);

    protected abstract void startPrintService();

    protected abstract void openSalesReturn();
}
