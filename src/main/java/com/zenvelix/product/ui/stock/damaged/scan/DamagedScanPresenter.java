/*
 * Presenter for the damage scan screen. Each product resolved by the base scan flow is sent to the
 * view's dialog, and updateStock records the confirmed counts.
 */
package com.zenvelix.product.ui.stock.damaged.scan;

import android.os.Bundle;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.ProductSyncEvent;
import com.zenvelix.product.ui.scan.BaseProductScanPresenter;

import unnamed.TakeStockManager;

public class DamagedScanPresenter extends BaseProductScanPresenter<DamagedScanContract.DamagedScanView> implements DamagedScanContract.IPresenter {

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void showProduct(ProductEntity productEntity) {
        view.showProductDialog(productEntity);
    }


    /**
     * Stores the counts in TakeStockManager, copies them onto the entity's selectHeNum and
     * selectKeNum, and lets the manager update the entity's category. It then posts a
     * ProductSyncEvent of type 4 carrying the same counts.
     */
    public void updateStock(int heStock, int keStock, ProductEntity entity) {
        // update 盘点操作
        TakeStockManager.getInstance().setSelection(entity, heStock, keStock, false);
        entity.selectHeNum = heStock;
        entity.selectKeNum = keStock;
        TakeStockManager.getInstance().updateCategory(entity);
        EventManager.getInstance().postProductSyncEvent(new ProductSyncEvent(4, entity, heStock, keStock));
    }
}
