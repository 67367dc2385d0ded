/*
 * Declares what the presenter may call on the screen (go to the main screen, fill in the header
 * text); the presenter side adds nothing to IBusinessPresenter.
 */
package com.zenvelix.customer.ui.authentication.nophone;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface NoPhoneSalesContract {

    interface NoPhoneSalesView extends BaseView {

        void jumpMain();

        void showNoPhoneInfo();


    }

    interface IPresenter extends IBusinessPresenter {

    }

}
