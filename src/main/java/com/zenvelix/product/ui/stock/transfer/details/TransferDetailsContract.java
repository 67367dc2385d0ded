package com.zenvelix.product.ui.stock.transfer.details;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface TransferDetailsContract {

    interface TransferDetailsView extends BaseView {
        /**
         * Fills the page from the loaded details.
         */
        void initStatusView();

        /**
         * Called after the product list has been refilled in place.
         */
        void notifyAdapter();

        /**
         * Called only after a successful operation, once the success event has been posted.
         */
        void finishPage();

        /**
         * Called once the revoke, reject or receive permission check passes.
         */
        void showCancelDialog();

        void showRejectDialog();

        void showConfirmDialog();
    }

    interface IPresenter extends IBusinessPresenter {
    }
}
