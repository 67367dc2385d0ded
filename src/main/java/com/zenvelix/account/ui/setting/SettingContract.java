/*
 * Declares the callbacks the settings screen's view must provide and the presenter interface that
 * drives that screen.
 */
package com.zenvelix.account.ui.setting;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface SettingContract {

    interface SettingView extends BaseView {
        void showFunction();
        void showUnReadMessage(boolean read);

        void jumpDashboard();
    }

    interface IPresenter extends IBusinessPresenter {
    }
}
