/*
 * Declares the list view's two callbacks, ending the refresh animations and refreshing rows, and a
 * presenter type that adds nothing.
 */
package com.zenvelix.product.ui.stock.purchase.history.list;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface PurchaseListContract {

    interface PurchaseListView extends BaseView {
        void finishLoad();

        void notifyAdapter();

    }

    interface IPresenter extends IBusinessPresenter {}
}
