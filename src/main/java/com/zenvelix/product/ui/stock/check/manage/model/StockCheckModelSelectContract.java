/*
 * Defines empty view and presenter roles for the stock-check mode screen, which so far need
 * nothing beyond their base types.
 */
package com.zenvelix.product.ui.stock.check.manage.model;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface StockCheckModelSelectContract {

    interface IView extends BaseView{

    }
    interface IPresenter extends IBusinessPresenter {

    }
}
