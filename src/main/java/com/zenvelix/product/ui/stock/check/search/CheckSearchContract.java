/*
 * Search view and presenter types for the stock-take search screen, with nothing added to the
 * base.
 */
package com.zenvelix.product.ui.stock.check.search;

import com.zenvelix.product.ui.search.BaseProductSearchContract;

public interface CheckSearchContract {


    interface View extends BaseProductSearchContract.ProductSearchView {

    }

    interface IPresenter extends BaseProductSearchContract.IPresenter {
    }
}
