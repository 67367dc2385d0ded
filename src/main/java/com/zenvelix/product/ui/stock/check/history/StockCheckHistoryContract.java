/*
 * Pairs the history list presenter with a view that can redraw the list and stop the refresh
 * animations.
 */
package com.zenvelix.product.ui.stock.check.history;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface StockCheckHistoryContract {

    interface IPresenter extends IBusinessPresenter {

    }

    interface View extends BaseView {

        void notifyDataChanged();

        void finishRefreshLoad();

    }

}
