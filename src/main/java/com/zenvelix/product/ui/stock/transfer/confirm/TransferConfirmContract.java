/*
 * Declares the confirm view's callbacks for filling the summary, closing the transfer screens and
 * reporting a failure; the presenter interface adds nothing beyond IBusinessPresenter.
 */
package com.zenvelix.product.ui.stock.transfer.confirm;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface TransferConfirmContract {

    interface IPresenter extends IBusinessPresenter {
    }

    interface TransferConfirmView extends BaseView {

        void showTransferInfo();

        void finishBack();

        void showTransferError();

    }
}
