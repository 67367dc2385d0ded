/*
 * Does not load a product itself. It hands each scan result to the app as a scan-success event,
 * which the add-product presenter picks up for its lookup, and then closes the scan screen.
 */
package com.zenvelix.product.ui.product.add.scan;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.ScanSuccessEvent;
import com.zenvelix.product.ui.scan.BaseProductScanPresenter;

/**
 * <pre>
 *  Description :添加商品扫码Activity扫码P层
 * </pre>
 */
public class ProductAddScanPresenter extends BaseProductScanPresenter<ProductAddScanContract.ProductAddScanView> implements ProductAddScanContract.IPresenter {

    @Override
    public void loadProduct(final String scanResult) {
        EventManager.getInstance().postScanSuccessEvent(new ScanSuccessEvent(scanResult));
        view.finishActivity();
    }

    @Override
    public void showProduct(ProductEntity entity) {
    }
}
