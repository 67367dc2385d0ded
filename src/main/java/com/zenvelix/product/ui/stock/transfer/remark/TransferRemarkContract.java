/*
 * Declares the view and presenter roles of the remark screen; neither adds members to its base.
 */
package com.zenvelix.product.ui.stock.transfer.remark;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface TransferRemarkContract {

    interface View extends BaseView {

    }

    interface IPresenter extends IBusinessPresenter {

    }
}
