/*
 * Presenter for the damage search list. It reapplies the selections stored in TakeStockManager to
 * each loaded product list, and writes confirmed counts for one row back to the manager and the
 * entity.
 */
package com.zenvelix.product.ui.stock.damaged.search;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.ui.search.BaseProductSearchPresenter;

import java.util.List;

import unnamed.TakeStockManager;

public class DamagedSearchPresenter extends BaseProductSearchPresenter<DamagedSearchContract.DamagedSearchView> implements DamagedSearchContract.IPresenter {

    @Override
    public void onProductsLoaded(List<ProductEntity> products) {
        // restore selection
        TakeStockManager.getInstance().restoreSelection(products);

    }

    /**
     * Positions outside the list are ignored. The row is redrawn right away only when setSelection
     * returns true. isTakeStock is true if either count is positive: 0 and 2 gives true, 0 and 0
     * gives false.
     */
    public void updateStock(int position, int heStock, int keStock) {
        if (position >= 0 && position < products.size()) {
            ProductEntity entity = products.get(position);
            // update 盘点操作
            if (TakeStockManager.getInstance().setSelection(entity, heStock, keStock, false)) {
                view.notifyProductAdapterByPosition(position);
            }
            entity.selectHeNum = heStock;
            entity.selectKeNum = keStock;
            entity.isTakeStock = (heStock > 0 || keStock > 0);
            TakeStockManager.getInstance().updateCategory(entity);
            refreshAdapter();
        }
    }

    /**
     * Reapplies the stored selections to the whole list before redrawing it.
     */
    public void refreshAdapter() {
        TakeStockManager.getInstance().restoreSelection(products);
        view.notifyAdapter();
    }
}
