/*
 * Declares what the search presenter may ask of its view: set the keyword, stop loading
 * indicators, and redraw all rows or one.
 */
package com.zenvelix.product.ui.search;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface BaseProductSearchContract {
    interface ProductSearchView extends BaseView {
        void showKeyword(String keyword);

        void finishLoad();

        void notifyAdapter();

        void notifyProductAdapterByPosition(int adapterPosition);
    }

    interface IPresenter extends IBusinessPresenter {

    }
}
