/*
 * Keeps the selection state of search results in step with the shared PurchaseStockManager. Every
 * loaded page is synced from it. A confirmed edit updates the manager, the product and its
 * category, then resyncs the whole list and redraws the adapter.
 */
package com.zenvelix.product.ui.stock.purchase.search;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.ui.search.BaseProductSearchPresenter;

import java.util.List;

import unnamed.PurchaseStockManager;

/**
 * 采购搜索页面
 */
public class PurchaseSearchPresenter extends BaseProductSearchPresenter<PurchaseSearchContract.PurchaseSearchView> implements PurchaseSearchContract.IPresenter {

    @Override
    public void onProductsLoaded(List<ProductEntity> products) {
        // 同步商品对象的选中狀態
        PurchaseStockManager.getInstance().syncStockFromSelected(products);
    }

    public void updateSelectedStock(int position, int selectHeNum, int selectKeNum) {
        // Drops out-of-range positions without any change. For example, -1, or 5 with five
        // products, returns here.
        if (position < 0 || position >= products.size()) {
            return;
        }
        ProductEntity currentProduct = products.get(position);
        // 更改selectNum
        boolean isSelectedChange = PurchaseStockManager.getInstance().updateSelection(currentProduct, selectHeNum, selectKeNum);
        // Redraws one row only when the manager reports that the selection changed.
        if (isSelectedChange) {
            // 通知UI变化
            view.notifyProductAdapterByPosition(position);
        }
        currentProduct.selectHeNum = selectHeNum;
        currentProduct.selectKeNum = selectKeNum;
        // A product counts as taken when either count is above zero. For example, counts 0 and 3
        // give true, and 0 and 0 give false.
        currentProduct.isTakeStock = selectHeNum > 0 || selectKeNum > 0;

        PurchaseStockManager.getInstance().addToCategory(currentProduct);
        // The full resync and adapter refresh follow the single-row notify, so every row reflects
        // the manager's state after the change.
        refreshProductList();
    }

    public void refreshProductList() {
        PurchaseStockManager.getInstance().syncStockFromSelected(products);
        view.notifyAdapter();
    }

}
