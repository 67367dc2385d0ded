/*
 * Declares the view and presenter roles for the refund-error screen. Neither adds anything to its
 * base interface.
 */
package com.zenvelix.product.ui.order.salesreturn.error;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface SalesReturnErrorContract {
    interface SalesReturnErrorView extends BaseView {
    }

    interface IPresenter extends IBusinessPresenter {

    }
}
