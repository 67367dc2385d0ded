/*
 * Presenter for query search that keeps the shared search behavior and gives onProductsLoaded an
 * empty body, so a loaded list gets no extra handling here.
 */
package com.zenvelix.product.ui.stock.query.search;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.ui.search.BaseProductSearchPresenter;

import java.util.List;

public class QuerySearchPresenter extends BaseProductSearchPresenter<QuerySearchContract.QuerySearchView> implements QuerySearchContract.IPresenter {

    @Override
    public void onProductsLoaded(List<ProductEntity> list) {
        //不用实现了
    }

}
