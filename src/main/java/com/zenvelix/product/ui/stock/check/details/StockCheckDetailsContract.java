package com.zenvelix.product.ui.stock.check.details;

import com.zenvelix.common.base.IBusinessPresenter;
import com.zenvelix.product.data.entity.StockCheckHistoryEntity;

import unnamed.BaseView;

/**
 * Contract between the stock-take record screen and its presenter.
 */
public interface StockCheckDetailsContract {
    interface IPresenter extends IBusinessPresenter {
    }

    interface IView extends BaseView {
        /**
         * Called only when the record request succeeds with a body.
         */
        void setHeader(StockCheckHistoryEntity entity);

        /**
         * Called after the shared item list has changed in place.
         */
        void notifyAdapter();

        /**
         * Called on success and failure alike.
         */
        void finishLoad();
    }
}
