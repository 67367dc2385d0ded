/*
 * Transfer scan screen: each scanned product opens a count dialog, and a confirmed count goes to
 * the presenter, which stores it and schedules the next scan. Scanning is switched off while the
 * dialog is showing and switched back on when it is dismissed, whether or not a count was
 * confirmed.
 */
package com.zenvelix.product.ui.stock.transfer.scan;

import com.zenvelix.popwindow.basepopup.BasePopupWindow;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.dialog.ProductInputNumDialog;
import com.zenvelix.product.ui.scan.BaseProductScanActivity;

/**
 * 调拨扫码页面
 */
public class TransferScanActivity extends BaseProductScanActivity<TransferScanPresenter> implements TransferScanContract.TransferScanView {

    private ProductInputNumDialog mDialog;

    @Override
    public void showProductDialog(ProductEntity entity) {
        mDialog = new ProductInputNumDialog(this, -1, entity, 6, new ProductInputNumDialog.OnNumConfirmListener() {
            @Override
            public void onNumConfirmed(int number, int totalNum) {
                mPresenter.updateSelectHeNum(entity, number);
                mDialog.dismiss();
                mPresenter.scheduleRestartScan();
            }
        });
        mDialog.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIsEnableScan = true;
            }
        });
        // Scanning pauses while the dialog is open.
        mIsEnableScan = false;
        mDialog.showPopupWindow();
    }

    /**
     * Does nothing on this screen, because a scan opens the dialog through showProductDialog.
     */
    @Override
    public void showShopCart(ProductEntity entity) {
    }
}
