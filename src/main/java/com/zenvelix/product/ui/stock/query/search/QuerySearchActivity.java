/*
 * Query search screen that relies entirely on the shared product search activity; initListener
 * only calls the base listeners.
 */
package com.zenvelix.product.ui.stock.query.search;

import com.zenvelix.product.ui.search.BaseProductSearchActivity;

public class QuerySearchActivity extends BaseProductSearchActivity<QuerySearchPresenter> implements QuerySearchContract.QuerySearchView {
    @Override
    public void initListener() {
        super.initListener();
    }
}
