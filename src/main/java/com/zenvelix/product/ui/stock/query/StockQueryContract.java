/*
 * Declares the calls the stock query presenter can make on its screen: redrawing each list, ending
 * refresh and load-more, and switching the right panel's background. The presenter type adds
 * nothing to its base.
 */
package com.zenvelix.product.ui.stock.query;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface StockQueryContract {

    interface StockQueryView extends BaseView {

        void notifyCategoryAdapter();

        void notifySecondCategoryAdapter();

        void notifyProductAdapter();

        void finishLoad();

        /**
         * true selects the bordered content background, and false selects plain white.
         */
        void setContentRightBackground(boolean hasContent);
    }

    interface IPresenter extends IBusinessPresenter {

    }

}
