/*
 * Sends each scanned product to the view's count dialog. A confirmed count is recorded in
 * TransferManager, and a TransferEvent is posted so that other screens refresh.
 */
package com.zenvelix.product.ui.stock.transfer.scan;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.TransferEvent;
import com.zenvelix.product.ui.scan.BaseProductScanPresenter;

import unnamed.TransferManager;

/**
 * 调拨扫码页面: every scanned product opens the count dialog, and the count goes to
 * TransferManager.
 */
public class TransferScanPresenter extends BaseProductScanPresenter<TransferScanContract.TransferScanView> implements TransferScanContract.IPresenter {

    @Override
    public void showProduct(ProductEntity entity) {
        view.showProductDialog(entity);
    }

    public void updateSelectHeNum(ProductEntity entity, int selectHeNum) {
        // The manager's count is updated before selectHeNum is set on the entity, and then the
        // entity is filed under its category. The event is posted last, after both the manager and
        // the entity hold the new count.
        TransferManager.getInstance().updateSelectCount(entity, selectHeNum);
        entity.selectHeNum = selectHeNum;
        TransferManager.getInstance().addToCategory(entity);
        EventManager.getInstance().postTransferEvent(new TransferEvent());
    }
}
