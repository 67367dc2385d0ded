/*
 * Pairs the detail screen's view callbacks, a header setter and a list refresh, with a presenter
 * type that adds nothing to IBusinessPresenter.
 */
package com.zenvelix.product.ui.stock.purchase.history.detail;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface PurchaseDetailContract {

    interface PurchaseDetailView extends BaseView {
        void notifyAdapter();

        void showPurchaseView(String purchaseNo, String purchaseTime, String purchaseNum, String purchasePrice, String purchaseName);

    }

    interface IPresenter extends IBusinessPresenter {}
}
