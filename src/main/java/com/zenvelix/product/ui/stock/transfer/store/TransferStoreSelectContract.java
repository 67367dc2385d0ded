package com.zenvelix.product.ui.stock.transfer.store;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface TransferStoreSelectContract {

    interface TransferStoreSelectView extends BaseView {
        /**
         * Redraws the whole store list after any page has loaded.
         */
        void notifyAdapter();

        /**
         * Ends both pull-to-refresh and load-more; noMore turns load-more off.
         */
        void finishLoad(boolean noMore);
    }

    interface IPresenter extends IBusinessPresenter {
    }
}
