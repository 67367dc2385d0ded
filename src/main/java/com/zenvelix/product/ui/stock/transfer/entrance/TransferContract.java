/*
 * Pairs the entry screen's presenter with a view that the presenter can tell to open the transfer
 * creation page.
 */
package com.zenvelix.product.ui.stock.transfer.entrance;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface TransferContract {
    interface IPresenter extends IBusinessPresenter {
    }

    interface IView extends BaseView {
        void jumpCreatePage();
    }
}
