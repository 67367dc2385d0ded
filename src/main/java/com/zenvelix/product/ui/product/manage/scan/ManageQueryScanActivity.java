/*
 * Scan screen for product management, built on the shared product scan activity and paired with
 * ManageScanPresenter; it shows nothing for the cart callback.
 */
package com.zenvelix.product.ui.product.manage.scan;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.ui.scan.BaseProductScanActivity;

public class ManageQueryScanActivity extends BaseProductScanActivity<ManageScanPresenter> implements ManageScanContract.ManageScanView {
    private static final String TAG = "QueryScanActivity";

    @Override
    public void showShopCart(ProductEntity product) {
        // 商品管理页面不展示购物车相关UI
    }
}
