/*
 * Empty view and presenter interfaces that bind the query search screen to the shared product
 * search contract.
 */
package com.zenvelix.product.ui.stock.query.search;

import com.zenvelix.product.ui.search.BaseProductSearchContract;

public interface QuerySearchContract {

    interface QuerySearchView extends BaseProductSearchContract.ProductSearchView {

    }

    interface IPresenter extends BaseProductSearchContract.IPresenter {

    }
}
