/*
 * Declares both sides of the sales return screen: the calls the presenter makes on the view, and a
 * presenter type that adds nothing to IBusinessPresenter.
 */
package com.zenvelix.product.ui.order.pospal.salesreturn;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface PSalesReturnContract {

    interface SalesReturnView extends BaseView {

        void finishAc();

        void notifyAdapter();

        void notifyAdapterByPosition(int position);

        void refreshBottomView(int num, String priceNum);

        void confirmDialog(String amount);

        void refundSuc(String orderNo);
    }

    interface IPresenter extends IBusinessPresenter {

    }
}
