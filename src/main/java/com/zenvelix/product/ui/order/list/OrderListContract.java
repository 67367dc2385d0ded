/*
 * Contract between the order list fragment and its presenter: the view must redraw the shown list
 * and stop the refresh and load-more indicators.
 */
package com.zenvelix.product.ui.order.list;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface OrderListContract {
    interface IView extends BaseView {

        void showList();

        void hideLoading();
    }

    interface IPresenter extends IBusinessPresenter {

    }
}
