/*
 * Keeps search results in step with the current stock take. Loaded products get their saved
 * quantities back from `TakeStockManager`, and a confirmed count is written both to the manager
 * and to the row entity before the list is redrawn.
 */
package com.zenvelix.product.ui.stock.check.search;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.ui.search.BaseProductSearchPresenter;

import java.util.List;

import unnamed.TakeStockManager;

public class CheckSearchPresenter extends BaseProductSearchPresenter<CheckSearchContract.View>
        implements CheckSearchContract.IPresenter {

    @Override
    public void onProductsLoaded(List<ProductEntity> products) {
        // 重新取商品选择情况
        TakeStockManager.getInstance().restoreSelection(products);
    }

    public void saveSelection(int position, int selectHeNum, int selectKeNum) {
        // Positions outside the list are ignored without any effect.
        if (position >= 0 && position < products.size()) {
            ProductEntity item = products.get(position);

            // The row is redrawn here only when `setSelection` returns true; the full refresh
            // below redraws every row anyway.
            if (TakeStockManager.getInstance().setSelection(item, selectHeNum,
                    selectKeNum, true)) {
                view.notifyProductAdapterByPosition(position);
            }

            // The row entity is updated whatever `setSelection` returned.
            item.selectHeNum = selectHeNum;
            item.selectKeNum = selectKeNum;
            item.isTakeStock = true;

            TakeStockManager.getInstance().updateCategory(item);

            refreshProducts();
        }
    }

    public void refreshProducts() {
        // Selections are reapplied before the whole list is notified, so every row shows the
        // manager's current quantities.
        TakeStockManager.getInstance().restoreSelection(products);
        view.notifyAdapter();
    }
}
