/*
 * Scan screen for damage reporting. When the presenter resolves a scanned product, this screen
 * opens a quantity dialog. On confirm it hands the chosen counts to the presenter, posts a sync
 * event and asks the presenter to restart scanning. Scanning is paused through mIsEnableScan while
 * the dialog is open and turned back on when the dialog closes.
 */
package com.zenvelix.product.ui.stock.damaged.scan;

import com.zenvelix.popwindow.basepopup.BasePopupWindow;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.dialog.StockCheckoutDialog;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.ProductSyncEvent;
import com.zenvelix.product.ui.scan.BaseProductScanActivity;

/**
 * 报损页面
 */
public class DamagedScanActivity extends BaseProductScanActivity<DamagedScanPresenter> implements DamagedScanContract.DamagedScanView {


    /**
     * Left empty: this screen shows no cart for a scanned product.
     */
    @Override
    public void showShopCart(ProductEntity entity) {
    }

    @Override
    public void showProductDialog(ProductEntity entity) {
        // Position -1 is passed here, while the search screen passes the row index; the callback's
        // position argument is not used on this screen.
        StockCheckoutDialog productDialog = new StockCheckoutDialog(this, -1, entity, 3, new StockCheckoutDialog.ConfirmListener() {
            @Override
            public void onConfirm(int position, int selectHeNum, int selectKeNum) {
                mPresenter.updateStock(selectHeNum, selectKeNum, entity);
                EventManager.getInstance().postProductSyncEvent(new ProductSyncEvent(4, entity, selectHeNum, selectKeNum));
                mPresenter.scheduleRestartScan();
            }
        });
        productDialog.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIsEnableScan = true;
            }
        });
        mIsEnableScan = false;
        productDialog.showPopupWindow();
    }
}
