/*
 * Pairs the management search view and presenter interfaces, which add nothing to the base product
 * search contract's ones.
 */
package com.zenvelix.product.ui.product.manage.search;

import com.zenvelix.product.ui.search.BaseProductSearchContract;

public interface ManageQuerySearchContract {
    interface ManageQuerySearchView extends BaseProductSearchContract.ProductSearchView {
    }

    interface IPresenter extends BaseProductSearchContract.IPresenter {

    }
}
