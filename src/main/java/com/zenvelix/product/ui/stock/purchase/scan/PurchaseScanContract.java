/*
 * Pairs the purchase scan view, which adds a product-dialog callback to the base scan view, with a
 * presenter type that adds nothing to its base.
 */
package com.zenvelix.product.ui.stock.purchase.scan;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.ui.scan.BaseProductScanContract;

/**
 * 采购扫码页面
 */
public interface PurchaseScanContract {


    interface PurchaseScanView extends BaseProductScanContract.ScanView {
        void showProductDialog(ProductEntity entity);

    }

    interface IPresenter extends BaseProductScanContract.IPresenter {

    }

}
