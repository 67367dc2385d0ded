/*
 * Declares the discount screen's view callbacks, which redraw rate and price, refresh the preset
 * list or close the page, and its presenter.
 */
package com.zenvelix.product.ui.order.discountother;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface DiscountOtherContract {

    interface DiscountOtherView extends BaseView {

        void setDiscountView();

        void showDiscountView(String rate, String price);

        void notifyAdapter();

        void finishPage();
    }

    interface IPresenter extends IBusinessPresenter {


    }
}
