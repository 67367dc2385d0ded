/*
 * Declares the presenter type for the poster page and the view callback the presenter uses to
 * refresh the list.
 */
package com.zenvelix.product.ui.stock.poster;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

interface StockPosterViewContract {
    interface IPresenter extends IBusinessPresenter {
    }

    interface AdapterUiListener extends BaseView {
        void notifyAdapterUIChanged();
    }

}
