/*
 * Search page contract that extends the base search contract with a view call to show the split
 * tips dialog for a row.
 */
package com.zenvelix.product.ui.product.search;

import com.zenvelix.product.ui.search.BaseProductSearchContract;

/**
 * 描述：首页-搜索页
 *
 */
public interface ProductSearchContract {

    interface View extends BaseProductSearchContract.ProductSearchView {

        void showSpiltTipsDialog(int num, int position);
    }

    interface IPresenter extends BaseProductSearchContract.IPresenter {

    }
}
