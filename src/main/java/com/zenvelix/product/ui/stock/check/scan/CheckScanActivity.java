/*
 * Lets the user count a scanned product as part of the current stock take. The presenter passes in
 * either the product already in the take or the scanned one. The activity opens a quantity dialog
 * for it and pauses scanning until the dialog closes. Confirming stores the quantities in
 * `TakeStockManager`, updates the category, and posts the same sync event the search screen posts.
 */
package com.zenvelix.product.ui.stock.check.scan;

import com.zenvelix.popwindow.basepopup.BasePopupWindow;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.dialog.StockCheckoutDialog;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.ProductSyncEvent;
import com.zenvelix.product.ui.scan.BaseProductScanActivity;

import unnamed.TakeStockManager;

/**
 * 盘点页扫码
 */
public class CheckScanActivity extends BaseProductScanActivity<CheckScanPresenter>
        implements CheckScanContract.View {

    @Override
    public void showProductDialog(ProductEntity productEntity) {
        // 打开商品信息 dialog
        StockCheckoutDialog checkoutDialog = new StockCheckoutDialog(this, -1, productEntity, 4,
                new StockCheckoutDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(int position, int selectHeNum, int selectKeNum) {
                        // Counted as on the search screen: into the take, and the take's list is told.
                        TakeStockManager.getInstance().setSelection(productEntity, selectHeNum, selectKeNum, true);
                        TakeStockManager.getInstance().updateCategory(productEntity);
                        // Event code 3 and the quantities match what the search screen sends for a
                        // confirmed count.
                        EventManager.getInstance().postProductSyncEvent(new ProductSyncEvent(3, productEntity, selectHeNum, selectKeNum));
                    }
                });
        // 监听 dismiss 事件，重启扫描
        checkoutDialog.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Scanning resumes on any dismissal, whether the dialog was confirmed or
                // cancelled.
                mIsEnableScan = true;
            }
        });
        // 弹出 dialog 时，停止扫描
        mIsEnableScan = false;
        checkoutDialog.showPopupWindow();
    }

    @Override
    public void showShopCart(ProductEntity productEntity) {

    }

}
