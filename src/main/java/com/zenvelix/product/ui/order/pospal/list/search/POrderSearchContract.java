/*
 * Declares the calls the order search presenter makes on its screen: ending refresh animations,
 * redrawing the list and switching the refresh controls on or off.
 */
package com.zenvelix.product.ui.order.pospal.list.search;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

/**
 * 订单搜索页的View与Presenter约定
 */
public interface POrderSearchContract {

    interface SearchView extends BaseView {

        /**
         * 结束刷新
         */
        void finishLoad();

        /**
         * 通知刷新
         */
        void notifyAdapter();

        /**
         * 设置刷新控件是否可用
         *
         * @param status 是否启用刷新和加载更多
         */
        void setRefreshLayoutStatus(boolean status);
    }

    interface IPresenter extends IBusinessPresenter {

    }
}
