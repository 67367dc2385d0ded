/*
 * Pairs the management scan view and presenter interfaces, which add nothing to the base scan
 * contract.
 */
package com.zenvelix.product.ui.product.manage.scan;

import com.zenvelix.product.ui.scan.BaseProductScanContract;

public interface ManageScanContract {
    interface ManageScanView extends BaseProductScanContract.ScanView {
    }

    interface IPresenter extends BaseProductScanContract.IPresenter {
    }
}
