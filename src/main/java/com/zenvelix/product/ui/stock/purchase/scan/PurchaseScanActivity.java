/*
 * Opens a stock checkout dialog for each product the base scan screen passes to showProductDialog.
 * On confirm, it hands the chosen quantities to the presenter, posts a purchase event and asks the
 * presenter to restart scanning. Scanning is turned off while the dialog is open and turned back
 * on when the dialog is dismissed.
 */
package com.zenvelix.product.ui.stock.purchase.scan;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.zenvelix.popwindow.basepopup.BasePopupWindow;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.dialog.StockCheckoutDialog;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.PurchaseEvent;
import com.zenvelix.product.ui.scan.BaseProductScanActivity;

/**
 * 采购扫码页面
 */
public class PurchaseScanActivity extends BaseProductScanActivity<PurchaseScanPresenter> implements PurchaseScanContract.PurchaseScanView {
    private static final String TAG = "PurchaseScanActivity";

    /**
     * Set from the intent extra "type" by the route injector before use. It stays 0 when the extra
     * is missing.
     */
    @Autowired(name = "type")
    int type;


    @Override
    public void showProductDialog(ProductEntity entity) {
       // Type 2 keeps checkout type 2. Every other value, including the default 0, maps to
       // checkout type 7.
       final int checkoutType;
       if (type == 2){
           checkoutType = 2;
       }else {
           checkoutType = 7;
       }
        // Passes -1 as the position. onConfirm ignores the position it receives and works on the
        // captured entity instead.
        StockCheckoutDialog stockCheckoutDialog = new StockCheckoutDialog(this, -1, entity, checkoutType, new StockCheckoutDialog.ConfirmListener() {
            @Override
            public void onConfirm(int position, int selectHeNum, int selectKeNum) {
                mPresenter.updateSelectedStock(selectHeNum, selectKeNum,entity);
                EventManager.getInstance().postPurchaseEvent(new PurchaseEvent());
                mPresenter.scheduleRestartScan();
            }
        });
        stockCheckoutDialog.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mIsEnableScan = true;
            }
        });
        // Cleared before the dialog opens and set back only by the dismiss listener, so the flag
        // stays false for as long as the dialog is shown.
        mIsEnableScan = false;
        stockCheckoutDialog.showPopupWindow();
    }

    @Override
    public void showShopCart(ProductEntity entity) {
    }
}
