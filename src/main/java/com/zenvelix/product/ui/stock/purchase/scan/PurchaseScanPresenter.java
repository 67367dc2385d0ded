/*
 * Sends each scanned product to the view's checkout dialog. Once quantities are confirmed, it
 * records them with the shared PurchaseStockManager singleton and on the entity itself, files the
 * entity under its category and posts a purchase event.
 */
package com.zenvelix.product.ui.stock.purchase.scan;

import android.os.Bundle;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.PurchaseEvent;
import com.zenvelix.product.ui.scan.BaseProductScanPresenter;

import unnamed.PurchaseStockManager;

/**
 * 采购扫码页面
 */
public class PurchaseScanPresenter extends BaseProductScanPresenter<PurchaseScanContract.PurchaseScanView> implements PurchaseScanContract.IPresenter {

    @Override
    public void onCreate(Bundle bundle) {

    }


    @Override
    public void showProduct(ProductEntity entity) {
        view.showProductDialog(entity);
    }

    /**
     * updateSelection runs while the entity still holds its old counts. addToCategory is called
     * only after the entity has been given the new counts.
     */
    public void updateSelectedStock(int selectHeNum, int selectKeNum,ProductEntity entity) {
        PurchaseStockManager.getInstance().updateSelection(entity, selectHeNum, selectKeNum);
        //更改selectNum
        entity.selectHeNum = selectHeNum;
        entity.selectKeNum = selectKeNum;

        PurchaseStockManager.getInstance().addToCategory(entity);

        EventManager.getInstance().postPurchaseEvent(new PurchaseEvent());

    }


}
