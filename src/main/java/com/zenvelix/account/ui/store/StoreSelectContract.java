/*
 * Adds to the ad view a way to show the chosen store's name and a way to close the screen.
 */
package com.zenvelix.account.ui.store;

import com.zenvelix.common.ui.BaseAdContract;

public interface StoreSelectContract {
    interface View extends BaseAdContract.AdView {
        void setSelectStoreShow(String storeName);

        void finishActivity();

    }

    interface IPresenter extends BaseAdContract.IPresenter {

    }

}
