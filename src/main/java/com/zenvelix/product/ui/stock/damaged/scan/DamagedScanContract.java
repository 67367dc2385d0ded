/*
 * Declares the damage-scan view, which adds a product quantity dialog to the base scan view, and a
 * presenter contract that adds nothing to the base scan presenter.
 */
package com.zenvelix.product.ui.stock.damaged.scan;

import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.ui.scan.BaseProductScanContract;

/**
 * 扫码交互
 */
public interface DamagedScanContract {

    interface DamagedScanView extends BaseProductScanContract.ScanView {

        /**
         * 显示商品数量弹窗
         *
         * @param entity
         */
        void showProductDialog(ProductEntity entity);
    }


    interface IPresenter extends BaseProductScanContract.IPresenter {


    }
}
