/*
 * Contracts for the free-item search screen: the view ends refreshing and redraws the list whole
 * or one row at a time; the presenter adds nothing.
 */
package com.zenvelix.product.ui.discount.search;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface DiscountFreeSearchContract {

    interface  DiscountFreeSearchView extends BaseView{

        void finishRefresh();
        void notifyAdapter();

        void notifyProductAdapterByPosition(int position);

    }

    interface  IPresenter extends IBusinessPresenter {

    }
}
