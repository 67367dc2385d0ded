/*
 * A Pospal order detail screen built on the shared OrderDetailScreen: each hook of the base screen
 * is answered by POrderDetailPresenter. Data hooks read what the presenter has loaded, and action
 * hooks forward to it. Sales return is the one action handled here, by routing to the Pospal
 * return screen.
 */
package com.zenvelix.product.ui.order.pospal.detail;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.OrderDetailEntity;
import com.zenvelix.product.data.entity.OrderProductEntity;
import com.zenvelix.product.ui.order.detail.OrderDetailScreen;

import java.util.List;

import unnamed.ProductRouter;

/**
 * 订单详情 of a Pospal order (route /order/pdetail): the order detail screen with the Pospal
 * order's presenter, product rows and sales return.
 */
public class POrderDetailActivity extends OrderDetailScreen<POrderDetailPresenter> implements POrderDetailContract.View {

    @Override
    public int getContentViewId() {
        return R.layout.product_activity_p_order_detail;
    }

    @Override
    protected BaseQuickAdapter<OrderProductEntity, BaseViewHolder> createProductAdapter(List<OrderProductEntity> products) {
        // Product rows use the Pospal row adapter over the list the base screen passes in.
        return new POrderProductAdapter(products);
    }

    @Override
    protected OrderDetailEntity orderDetail() {
        return mPresenter.getOrderEntity();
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
        // Both the auto-print flag and the new refund order number go to the presenter unchanged.
        mPresenter.onRefunded(autoPrint, refundOrderNo);
    }

    @Override
    protected void printReceipt() {
        // A tap on print receipt always calls print with false.
        mPresenter.print(false);
    }

    @Override
    protected void setPrintSpec(int spec) {
        mPresenter.setPrintType(spec);
    }

    @Override
    protected void startPrintService() {
        mPresenter.startPrintService();
    }

    @Override
    protected void openSalesReturn() {
        // Passes both the order number and the loaded order entity, so the return screen receives
        // the order as the presenter currently holds it.
        ProductRouter.openPospalSalesReturn(this, mPresenter.getOrderNo(), mPresenter.getOrderEntity());
    }
}
