/*
 * Names the purchase search view and presenter types. Neither adds methods to its base search
 * contract.
 */
package com.zenvelix.product.ui.stock.purchase.search;

import com.zenvelix.product.ui.search.BaseProductSearchContract;

/**
 * 采购搜索页面
 */
public interface PurchaseSearchContract {


    interface PurchaseSearchView extends BaseProductSearchContract.ProductSearchView {

    }

    interface IPresenter extends BaseProductSearchContract.IPresenter {


    }

}
