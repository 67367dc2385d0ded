/*
 * Declares the presenter and view roles for the confirm screen; the view methods are the callbacks
 * the presenter uses to redraw rows and totals and to open detail pages.
 */
package com.zenvelix.product.ui.stock.purchase.confirm;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface PurchaseConfirmContract {
    interface IPresenter extends IBusinessPresenter {
    }

    interface View extends BaseView {

        void notifyProductAdapterByPosition(int position);

        void refreshCartView(int styleCount, int severalCount, String price);

        void notifyProductAdapter();

        void showPurchaseDetails(int purchaseId);

        void showRemovalDetails(int purchaseId);
    }
}
