/*
 * Contract for the order list: the view redraws the orders and stops the refresh indicators.
 */
package com.zenvelix.product.ui.order.pospal.list;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface POrderListContract {

    interface IPresenter extends IBusinessPresenter {

    }

    interface View extends BaseView {

        /**
         * 显示数据
         */
        void showOrders();

        /**
         * 刷新
         */
        void finishRefreshing();
    }

}
