/*
 * Sends a scanned product to the dialog, preferring the entity already held by the current stock
 * take so that its saved quantities appear.
 */
package com.zenvelix.product.ui.stock.check.scan;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.ui.scan.BaseProductScanPresenter;

import java.util.List;

import unnamed.TakeStockManager;

public class CheckScanPresenter extends BaseProductScanPresenter<CheckScanContract.View>
        implements CheckScanContract.IPresenter {


    @Override
    public void showProduct(ProductEntity productEntity) {
        // 读取当前盘点数据中的同一商品
        List<ProductEntity> oldProducts = TakeStockManager.getInstance().getProducts();
        ProductEntity showProduct = productEntity;
        // The loop does not stop early, so with duplicate ids the last match wins; with no match,
        // the scanned entity is used.
        for (int i = 0; i < oldProducts.size(); i++) {
            if (oldProducts.get(i).product_id.equals(productEntity.product_id)) {
                showProduct = oldProducts.get(i);
            }
        }
        // 显示
        view.showProductDialog(showProduct);
    }
}
