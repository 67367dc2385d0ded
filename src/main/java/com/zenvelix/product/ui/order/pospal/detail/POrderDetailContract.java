package com.zenvelix.product.ui.order.pospal.detail;

import com.zenvelix.common.base.IBusinessPresenter;
import com.zenvelix.product.data.entity.OrderDetailEntity;

import unnamed.BaseView;

/**
 * Contract of the Pospal order detail screen (POrderDetailActivity, POrderDetailPresenter).
 */
public interface POrderDetailContract {

    /**
     * The presenter needs no calls beyond IBusinessPresenter; the screen reaches
     * POrderDetailPresenter's own getters through mPresenter, as POrderDetailActivity does.
     */
    interface IPresenter extends IBusinessPresenter {}

    /**
     * Calls the presenter makes on the detail screen: the title, the loaded order, its refund
     * list, the print dialogs and closing.
     */
    interface View extends BaseView {

        /**
         * Shows the presenter's order title (the order's status, or the refunded label after a
         * refund).
         */
        void showTitle();

        /**
         * Lets the presenter close the screen, e.g. when no order number was passed.
         */
        void finishAc();

        /**
         * 显示订单详情
         * @param orderEntity the loaded order
         */
        void setOrderViewShow(OrderDetailEntity orderEntity);

        /**
         * The presenter's refund list (getRefundOrders) has been refilled.
         */
        void notifyAdapter();

        /**
         * Shown when automatic printing has failed too often.
         */
        void showPrintFail();

        /**
         * Asks the user for the receipt spec before printing starts.
         */
        void showSetReceiptSpec();
    }
}
