/*
 * Lists the callbacks the sales return presenter uses to drive its screen, covering row redraws,
 * the bottom summary, confirmation, success, error navigation, loading and finishing. The
 * presenter contract adds nothing.
 */
package com.zenvelix.product.ui.order.salesreturn;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface SalesReturnContract {

    interface IView extends BaseView {

        /**
         * b is the edit mode flag that the activity copies onto the adapter before redrawing all
         * rows.
         */
        void notifyAdapter(boolean b);

        void refreshBottomView(int quantity,String money);

        void confirmDialog(String money);

        void refundSuc(String taskNo);

        void startSalesReturnErrorPage(String orderNo);

        void notifyAdapterByPosition(int position);

        void finishAc();

        /**
         * The activity does not declare this method, so its body must come from the activity's
         * superclass.
         */
        void showLoading(int type, boolean show);
    }

    interface IPresenter extends IBusinessPresenter {

    }
}
