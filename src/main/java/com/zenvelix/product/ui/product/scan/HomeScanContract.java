/*
 * View and presenter contract for the scan-to-buy page, adding a product-card callback and a
 * cart-count callback to the base scan contract.
 */
package com.zenvelix.product.ui.product.scan;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.ui.scan.BaseProductScanContract;

/**
 * 描述：选购页-扫码购
 *
 */
public interface HomeScanContract {

    interface View extends BaseProductScanContract.ScanView {

        void showProductView(ProductEntity entity);

        void refreshCartNum(int num);
    }

    interface IPresenter extends BaseProductScanContract.IPresenter {

    }
}
