package com.zenvelix.account.ui.setting.system;

import com.zenvelix.common.data.entity.VersionEntity;
import com.zenvelix.common.ui.BaseAdContract;

/**
 * Links the system settings view and presenter; both build on the ad contract, which the logout
 * flow uses.
 */
public interface SystemSettingContract {
    interface SystemSettingView extends BaseAdContract.AdView {
        //设置在线时间
        void setOnlineTimeShow(String onlineTimeShow);

        /**
         * The parameter name differs from the activity's override, which receives the same string
         * as data.
         */
        void jumpVersionDetails(String newVerInfo);

        void showVersion(VersionEntity versionEntity);
    }

    interface IPresenter extends BaseAdContract.IPresenter {

    }
}
