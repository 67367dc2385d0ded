/*
 * Declares the view and presenter types for the result screen; neither adds members to its base
 * interface.
 */
package com.zenvelix.customer.ui.authentication.result;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface ResultContract {

    public interface View extends BaseView {

    }

    public interface IPresenter extends IBusinessPresenter {

    }

}
