/*
 * Pairs a launch-ad view, which shows a countdown label, reveals itself and closes, with its
 * presenter role.
 */
package com.zenvelix.pos.ui.launch;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface LaunchADContract {
    interface LaunchADView extends BaseView {
        void setTimeShow(String timeStr);

        void showView();

        void finishActivity();
    }

    interface IPresenter extends IBusinessPresenter {
    }
}
