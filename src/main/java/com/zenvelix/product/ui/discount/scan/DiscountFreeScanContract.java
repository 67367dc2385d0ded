/*
 * Contracts for the gift scan screen: the view adds a quantity dialog and a way to close the
 * screen, and the presenter adds nothing to the base scan one.
 */
package com.zenvelix.product.ui.discount.scan;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.ui.scan.BaseProductScanContract;

public interface DiscountFreeScanContract {
    interface DiscountFreeScanView extends BaseProductScanContract.ScanView {
        void showProductDialog(ProductEntity entity);

        void finishActivity();
    }

    interface IPresenter extends BaseProductScanContract.IPresenter {

    }
}
