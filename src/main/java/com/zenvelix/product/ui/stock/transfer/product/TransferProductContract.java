package com.zenvelix.product.ui.stock.transfer.product;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

/**
 * View and presenter roles for the transfer product picker.
 */
public interface TransferProductContract {

    /**
     * Callbacks the presenter uses to refresh the transfer product picker.
     */
    interface TransferProductView extends BaseView {

        /**
         * These three redraw a whole list. notifyProductAdapterByPosition redraws a single row.
         */
        void notifyCategoryAdapter();

        void notifySecondCategoryAdapter();

        void notifyProductAdapter();

        /**
         * Position is in product-list terms; the view adds any header offset.
         */
        void notifyProductAdapterByPosition(int position);

        void finishLoad();

        void setContentRightBackground(boolean selected);

        /**
         * Kinds and total quantity selected, plus the formatted total price.
         */
        void refreshCartView(int styleCount, int severalCount, String selectedPrice);

        /**
         * Shows the target store again after it changed.
         */
        void refreshStoreNameTo();
    }

    /**
     * Adds nothing to IBusinessPresenter.
     */
    interface IPresenter extends IBusinessPresenter {
    }
}
