/*
 * Contract for the transfer scan screen: the view adds a count dialog to the base scan view, and
 * the presenter adds nothing to the base.
 */
package com.zenvelix.product.ui.stock.transfer.scan;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.ui.scan.BaseProductScanContract;

/**
 * 调拨扫码页面
 */
public interface TransferScanContract {

    interface TransferScanView extends BaseProductScanContract.ScanView {
        /**
         * Opens the count dialog for a scanned product.
         */
        void showProductDialog(ProductEntity entity);
    }

    interface IPresenter extends BaseProductScanContract.IPresenter {
    }
}
