/*
 * View and presenter interfaces for the query scan screen, adding nothing to the shared scan
 * contracts.
 */
package com.zenvelix.product.ui.stock.query.scan;

import com.zenvelix.product.ui.scan.BaseProductScanContract;

public interface QueryScanContract {
    interface QueryScanView extends BaseProductScanContract.ScanView{

    }

    interface IPresenter extends BaseProductScanContract.IPresenter{

    }
}
