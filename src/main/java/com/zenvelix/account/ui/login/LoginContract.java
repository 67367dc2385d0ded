/*
 * Declares the login screen's presenter and view roles on top of the shared ad contract; the view
 * adds store selection, QR code display and access to its activity.
 */
package com.zenvelix.account.ui.login;

import android.app.Activity;
import android.graphics.Bitmap;

import com.zenvelix.account.data.entity.StoreEntity;
import com.zenvelix.common.ui.BaseAdContract;

import java.util.List;

public interface LoginContract {

    interface IPresenter extends BaseAdContract.IPresenter {

    }

    interface LoginView extends BaseAdContract.AdView {
        void showMoreStore(String storeToken, List<StoreEntity> storeEntities);

        Activity getActivity();

        void showQrCode(Bitmap bitmap);
    }

}
