/*
 * Declares what the stock-take product screen and its presenter expose to each other: title, list
 * refresh and end of loading.
 */
package com.zenvelix.product.ui.stock.check.product;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface TakeStockProductContract {
    interface View extends BaseView {
        void setCenterTitleView(String centerTitle);

        void notifyAdapter();

        void finishLoad();
    }

    interface IPresenter extends IBusinessPresenter {
    }
}
