/*
 * Scanning screen that opens a quantity dialog for each scanned product and hands the confirmed
 * total to the presenter as a gift quantity. Scanning is paused while the dialog is open, and
 * finishActivity and showShopCart do nothing here.
 */
package com.zenvelix.product.ui.discount.scan;

import com.zenvelix.popwindow.basepopup.BasePopupWindow;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.dialog.ProductInputNumDialog;
import com.zenvelix.product.ui.scan.BaseProductScanActivity;

public class DiscountFreeScanActivity extends BaseProductScanActivity<DiscountFreeScanPresenter> implements DiscountFreeScanContract.DiscountFreeScanView {

    private ProductInputNumDialog mDialog;

    @Override
    public void finishActivity() {
    }


    @Override
    public void showShopCart(ProductEntity shopCart) {
    }

    @Override
    public void showProductDialog(ProductEntity product) {
        mDialog = new ProductInputNumDialog(this, -1, product, 6, new ProductInputNumDialog.OnNumConfirmListener() {
            @Override
            public void onNumConfirmed(int number, int totalNum) {
                // If the presenter rejects the count because of stock or the gift limit, the
                // dialog stays open, and a scan restart is scheduled either way.
                boolean result = mPresenter.updateFreeProductNum(totalNum, product);
                if (result) {
                    mDialog.dismiss();
                }
                mPresenter.scheduleRestartScan();
            }
        });
        mDialog.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIsEnableScan = true;
            }
        });
        // Scanning is turned off before the dialog shows and back on in onDismiss, so scans are
        // ignored while it is open.
        mIsEnableScan = false;
        mDialog.showPopupWindow();
    }

}
