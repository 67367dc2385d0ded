/*
 * Declares the empty view and presenter contracts that link the transfer creation screen to its
 * presenter.
 */
package com.zenvelix.product.ui.stock.transfer.create;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

/**
 * 建单
 */
public interface TransferCreateContract {

    interface View extends BaseView {


    }

    interface IPresenter extends IBusinessPresenter {

    }

}
