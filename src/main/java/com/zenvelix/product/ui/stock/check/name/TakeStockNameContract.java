/*
 * Defines the naming screen's view, which can set its title from a string resource, and a
 * presenter with no extra methods.
 */
package com.zenvelix.product.ui.stock.check.name;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface TakeStockNameContract {

    interface IView extends BaseView {
        void setCenterTitle(int stringId);
    }
    interface IPresenter extends IBusinessPresenter {

    }
}
