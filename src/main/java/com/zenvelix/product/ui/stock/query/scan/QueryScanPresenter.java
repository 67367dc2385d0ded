/*
 * When the shared scan logic reports a product, opens the query search screen with that product's
 * name and then finishes the scan activity; the view's UI context must be an Activity for both
 * casts.
 */
package com.zenvelix.product.ui.stock.query.scan;

import android.app.Activity;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.ui.scan.BaseProductScanPresenter;

import unnamed.ProductRouter;

public class QueryScanPresenter extends BaseProductScanPresenter<QueryScanContract.QueryScanView> implements QueryScanContract.IPresenter {

    @Override
    public void showProduct(ProductEntity productEntity) {
        ProductRouter.openQuerySearch((Activity) view.getUIContext(), 7, productEntity.product_name);
        ((Activity)view.getUIContext()).finish();
    }
}
