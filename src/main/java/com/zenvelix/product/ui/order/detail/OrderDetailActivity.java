/*
 * Fills OrderDetailScreen's hooks for a POS order. It delegates data, printing and refund handling
 * to its OrderDetailPresenter and supplies its own layout and product adapter. All order state
 * lives in the presenter, so the values each hook returns are whatever the presenter currently
 * holds.
 */
package com.zenvelix.product.ui.order.detail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.OrderDetailEntity;
import com.zenvelix.product.data.entity.OrderProductEntity;

import java.util.List;

import unnamed.ProductRouter;

/**
 * 订单详情 of a POS order (route /order/detail): the order detail screen with the POS order's
 * presenter, product rows and sales return.
 */
public class OrderDetailActivity extends OrderDetailScreen<OrderDetailPresenter> implements OrderDetailContract.OrderDetailView {

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_order_detail;
    }

    @Override
    protected BaseQuickAdapter<OrderProductEntity, BaseViewHolder> createProductAdapter(List<OrderProductEntity> products) {
        // The adapter receives the screen's own product list, which the screen refills in place on
        // each load.
        return new OrderProductAdapter(products);
    }

    @Override
    protected OrderDetailEntity orderDetail() {
        return mPresenter.getOrderDetail();
    }

    @Override
    protected String orderNo() {
        return mPresenter.getOrderNo();
    }

    @Override
    protected String orderTitle() {
        return mPresenter.getOrderTitle();
    }

    @Override
    protected String payTypeShow() {
        return mPresenter.getPayTypeShow();
    }

    @Override
    protected List<OrderDetailEntity> refundOrders() {
        return mPresenter.getRefundOrders();
    }

    @Override
    protected void onRefunded(boolean autoPrint, String refundOrderNo) {
        // Reached from the print event with autoPrint true once a return succeeds.
        mPresenter.onRefunded(autoPrint, refundOrderNo);
    }

    @Override
    protected void printReceipt() {
        // Passes false, whereas the post-return path goes through onRefunded with autoPrint true.
        mPresenter.printReceipt(false);
    }

    @Override
    protected void setPrintSpec(int spec) {
        // The stored spec is what startPrintService then prints with, so the order of these two
        // calls matters.
        mPresenter.setPrintSpec(spec);
    }

    @Override
    protected void startPrintService() {
        mPresenter.startPrintService();
    }

    @Override
    protected void openSalesReturn() {
        // The screen calls this only after a debounce check and only when orderDetail() is
        // non-null. The loaded detail is therefore always present here.
        ProductRouter.openSalesReturn(this, mPresenter.getOrderNo(), mPresenter.getOrderDetail());
    }
}
