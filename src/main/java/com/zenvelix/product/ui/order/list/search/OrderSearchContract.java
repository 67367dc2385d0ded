/*
 * Declares the callbacks the search presenter uses to refresh the list, stop the loading
 * animations and switch paging, plus an empty presenter type.
 */
package com.zenvelix.product.ui.order.list.search;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface OrderSearchContract {
    interface OrderSearchView extends BaseView {
        void notifyAdapter();

        void finishLoad();

        void setRefreshLayoutStatus(boolean status);
    }

    interface IPresenter extends IBusinessPresenter {
    }
}
