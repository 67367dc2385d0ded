/*
 * Presenter and view roles for the stock check screen; neither adds methods to its base type.
 */
package com.zenvelix.product.ui.stock.check.manage;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface StockCheckManageContract {

    interface IPresenter extends IBusinessPresenter {

    }

    interface View extends BaseView {

    }
}
