package com.zenvelix.account.ui.handover;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

/**
 * View and presenter roles for the shift handover screen.
 */
public interface HandOverContract {

    interface IPresenter extends IBusinessPresenter {
    }

    interface View extends BaseView {
        /**
         * shiftStart and shiftEnd are epoch milliseconds; the view derives the shown duration from
         * them.
         */
        void showSummary(String staffName, String storeName, long shiftStart, long shiftEnd);

        /**
         * Opens the login screen and closes this one, once the session has ended.
         */
        void toLogin();
    }
}
