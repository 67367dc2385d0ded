/*
 * Stock-query scan screen built on the shared product scan activity; the cart display has no body,
 * because QueryScanPresenter opens a search for a scanned product instead.
 */
package com.zenvelix.product.ui.stock.query.scan;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.ui.scan.BaseProductScanActivity;

public class QueryScanActivity extends BaseProductScanActivity<QueryScanPresenter> implements QueryScanContract.QueryScanView{
    private static final String TAG = "QueryScanActivity";

    @Override
    public void showShopCart(ProductEntity productEntity) {
        //不用实现
    }
}
