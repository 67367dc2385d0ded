/*
 * Declares the damage search view and presenter contracts; both only inherit from the base product
 * search contracts.
 */
package com.zenvelix.product.ui.stock.damaged.search;

import com.zenvelix.product.ui.search.BaseProductSearchContract;

/**
 * 库存管理：搜索
 */
public interface DamagedSearchContract {

    interface DamagedSearchView extends BaseProductSearchContract.ProductSearchView {

    }

    interface IPresenter extends BaseProductSearchContract.IPresenter {


    }
}
