/*
 * Declares empty view and presenter contracts for the error screen, adding nothing to their base
 * types.
 */
package com.zenvelix.product.ui.order.pospal.salesreturn.error;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface PSalesReturnErrorContract {

    interface IView extends BaseView {

    }

    interface IPresenter extends IBusinessPresenter {

    }
}
