/*
 * Lets the list presenter stop the refresh and load-more spinners, refresh the list along with its
 * empty state, or show a no-permission placeholder.
 */
package com.zenvelix.product.ui.stock.transfer.entrance;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface TransferListContract {
    interface IPresenter extends IBusinessPresenter {
    }

    interface IView extends BaseView {
        void stopRefreshing();

        void showEmpty();

        void showPermissionDenied();
    }
}
