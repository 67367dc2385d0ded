/*
 * After a scan, opens the management search screen through ProductRouter with the scanned
 * product's name.
 */
package com.zenvelix.product.ui.product.manage.scan;

import android.app.Activity;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.ui.scan.BaseProductScanPresenter;

import unnamed.ProductRouter;

public class ManageScanPresenter extends BaseProductScanPresenter<ManageScanContract.ManageScanView> implements ManageScanContract.IPresenter {

    @Override
    public void showProduct(ProductEntity data) {
        // The scan activity is finished only after the router call; both casts need the view's
        // context to be an Activity.
        ProductRouter.openManageQuerySearch((Activity) view.getUIContext(), 8, data.product_name);
        ((Activity) view.getUIContext()).finish();
    }
}
