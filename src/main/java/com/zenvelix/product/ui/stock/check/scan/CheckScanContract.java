/*
 * Adds a product-dialog call to the shared scan view for the stock-take scan screen.
 */
package com.zenvelix.product.ui.stock.check.scan;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.ui.scan.BaseProductScanContract;

public interface CheckScanContract {


    interface View extends BaseProductScanContract.ScanView {
        void showProductDialog(ProductEntity productEntity);
    }

    interface IPresenter extends BaseProductScanContract.IPresenter {
    }
}
