/*
 * Declares what the purchase presenter may ask its screen to do: refresh the three lists, stop the
 * load spinners, and update the cart totals.
 */
package com.zenvelix.product.ui.stock.purchase.main;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface PurchaseContract {
    interface PurchaseView extends BaseView{

        void notifyCategoryAdapter();

        void notifySecondCategoryAdapter();

        void notifyProductAdapter();

        /**
         * The position is a data index; PurchaseActivity adds the adapter's header count to it.
         */
        void notifyProductAdapterByPosition(int position);

        void finishLoad();

        void setContentRightBackground(boolean selected);

        void refreshCartView(int styleCount, int severalCount, String selectedPrice);

    }

    interface IPresenter extends IBusinessPresenter {

    }
}
