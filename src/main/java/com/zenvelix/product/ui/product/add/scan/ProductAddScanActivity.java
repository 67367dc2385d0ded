/*
 * Scan screen for adding a product. The base activity does the scanning, this view only closes
 * itself when the presenter asks, and showing a cart does nothing.
 */
package com.zenvelix.product.ui.product.add.scan;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.ui.scan.BaseProductScanActivity;

/**
 * <pre>
 *  Description :添加商品扫码Activity
 * </pre>
 */
public class ProductAddScanActivity extends BaseProductScanActivity<ProductAddScanPresenter> implements ProductAddScanContract.ProductAddScanView {

    @Override
    public void showShopCart(ProductEntity entity) {
    }

    @Override
    public void finishActivity() {
        finish();
    }
}
