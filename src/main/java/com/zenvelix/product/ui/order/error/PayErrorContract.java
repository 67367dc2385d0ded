/*
 * Declares the view and presenter contracts for the payment-failure screen; neither adds members
 * to its base interface.
 */
package com.zenvelix.product.ui.order.error;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface PayErrorContract {
    interface IView extends BaseView {

    }

    interface IPresenter extends IBusinessPresenter {

    }
}
