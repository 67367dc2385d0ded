package com.zenvelix.product.ui.stock.damaged.history;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

/**
 * Declares the calls the history screen must offer the presenter: redrawing the list and stopping
 * refresh indicators.
 */
public interface DamagedHistoryContract {
    interface IPresenter extends IBusinessPresenter {
    }

    interface IView extends BaseView {
        void notifyAdapter();

        void finishRefresh();
    }
}
