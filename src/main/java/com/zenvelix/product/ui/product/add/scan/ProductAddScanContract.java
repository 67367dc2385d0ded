/*
 * Pairs the add-product scan view, which adds only a close-screen call to the base scan view, with
 * a presenter that adds nothing to its base.
 */
package com.zenvelix.product.ui.product.add.scan;

import com.zenvelix.product.ui.scan.BaseProductScanContract;

/**
 * <pre>
 *  Description :添加商品扫码Activity扫码契约
 * </pre>
 */
class ProductAddScanContract {

    interface ProductAddScanView extends BaseProductScanContract.ScanView {

        /**
         * 关闭当前页面
         */
        void finishActivity();
    }

    interface IPresenter extends BaseProductScanContract.IPresenter {

    }
}
