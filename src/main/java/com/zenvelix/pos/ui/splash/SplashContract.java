/*
 * Defines the splash view, an ad view that can offer an update or move on, and its ad presenter
 * role.
 */
package com.zenvelix.pos.ui.splash;

import com.zenvelix.common.data.entity.VersionEntity;
import com.zenvelix.common.ui.BaseAdContract;

public interface SplashContract {

    interface SplashView extends BaseAdContract.AdView {

        void showVersion(VersionEntity data, boolean isMerchant);

        void intoMain();
    }


    interface IPresenter extends BaseAdContract.IPresenter {

    }
}
