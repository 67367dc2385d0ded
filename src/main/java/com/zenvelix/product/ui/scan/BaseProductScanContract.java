/*
 * Declares what the scan presenter can ask of its view: restart scanning, or close the page.
 */
package com.zenvelix.product.ui.scan;

import com.zenvelix.common.base.IBusinessPresenter;

import unnamed.BaseView;

public interface BaseProductScanContract {


    interface ScanView extends BaseView {

        /**
         * 重启开始扫描
         */
        void restartScan();

        /**
         * 关闭商品扫描页面
         */
        void finishPage();

    }

    interface IPresenter extends IBusinessPresenter {

    }
}
