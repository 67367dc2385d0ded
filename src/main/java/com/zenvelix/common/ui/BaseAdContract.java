/*
 * Pairs the ad presenter with a view that can stop its timer and toggle the ad.
 */
package com.zenvelix.common.ui;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface BaseAdContract {
    interface IPresenter extends IBusinessPresenter {}

    interface AdView extends BaseView {
        void stopTimer();

        void showAd(boolean show);
    }

}
