/*
 * Pairs the stock screen's view callbacks, which open pages or reveal the transfer row, with a
 * presenter type that adds nothing to IBusinessPresenter.
 */
package com.zenvelix.account.ui.stock;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface StockManageContract {

    interface View extends BaseView {
        void openDamagedPage();

        void openDamagedHistoryPage();

        void openTakeStockManagerPage();

        void openStockCheckManagePage();

        void openPurchasePage();

        void showTransferView();
    }

    interface IPresenter extends IBusinessPresenter {

    }
}
