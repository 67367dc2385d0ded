/*
 * The only view call specific to this screen is showVersion, which the presenter makes once the
 * version has loaded.
 */
package com.zenvelix.account.ui.version;

import com.zenvelix.common.base.IBusinessPresenter;
import com.zenvelix.common.data.entity.VersionEntity;

import unnamed.BaseView;

/** Links the version details view and presenter. */
public interface VersionDetailsContract {
    interface View extends BaseView {
        void showVersion(VersionEntity version);
    }

    interface IPresenter extends IBusinessPresenter {
    }
}
