/*
 * Transfer search contract: the view and the presenter add nothing to the base product search
 * contract.
 */
package com.zenvelix.product.ui.stock.transfer.search;

import com.zenvelix.product.ui.search.BaseProductSearchContract;

/**
 * 调拨搜索页面
 */
public interface TransferSearchContract {

    interface TransferSearchView extends BaseProductSearchContract.ProductSearchView {
    }

    interface IPresenter extends BaseProductSearchContract.IPresenter {
    }
}
