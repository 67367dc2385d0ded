/*
 * Implements ProductActivityListener by forwarding most calls, with their Activity, straight to
 * ProductRouter, while the rest check or change ActivityStackManager, TakeStockCache,
 * TakeStockManager or ShopCartManager, and it keeps no state of its own.
 */
package unnamed;

import android.app.Activity;

import com.zenvelix.product.ui.product.main.ProductMainActivity;

/**
 * Implements the product listener by routing each callback to a product screen.
 */
public class ProductActivityDelegate implements ProductActivityListener {
    @Override
    public void openProductMain(Activity activity) {
        ProductRouter.openProductMain(activity);
    }

    @Override
    public void finishProductMainIfShown() {
        //关闭产品首页
        if (ActivityStackManager.contains(ProductMainActivity.class)) {
            ActivityStackManager.remove(ProductMainActivity.class);
        }
    }

    @Override
    public void openOrderList(Activity activity) {
        ProductRouter.openOrderList(activity);
    }

    @Override
    public void openPospalOrderList(Activity activity) {
        ProductRouter.openPospalOrderList(activity);
    }

    @Override
    public void openTakeStock(Activity activity) {
        ProductRouter.openTakeStock(activity);
    }

    @Override
    public void openProductManage(Activity activity) {
        // Interface and router names differ here and below: openProductManage calls openManage,
        // openStockCheckManage calls openCheckManage, and openStockPoster calls
        // openStockPosterMain. Trace by the router method name.
        ProductRouter.openManage(activity);
    }

    @Override
    public void openStockCheckManage(Activity activity) {
        ProductRouter.openCheckManage(activity);
    }

    @Override
    public void openStockQuery(Activity activity) {
        ProductRouter.openStockQuery(activity);
    }

    @Override
    public boolean hasUnfinishedTakeStock() {
        // Answers from the state saved in TakeStockCache, not from TakeStockManager, which
        // openDamaged clears.
        return TakeStockCache.hasSavedState();
    }

    @Override
    public void openDamaged(Activity activity) {
        // Cleared before routing, so the screen opened next starts with an emptied
        // TakeStockManager.
        TakeStockManager.getInstance().clear();
        ProductRouter.openDamaged(activity);
    }

    @Override
    public void clearCart() {
        // Clears through ShopCartManager, which is a different holder from the TakeStockManager
        // cleared on page entry.
        ShopCartManager.getInstance().clearAll();
    }

    @Override
    public void setStockCheckDark(boolean dark) {
        // Only stored in TakeStockCache; nothing in this class reads it back.
        TakeStockCache.setDark(dark);
    }

    @Override
    public void openPurchase(Activity activity, boolean isPutInStorage) {
        // isPutInStorage is passed through unchanged, as it is in openPurchaseList.
        ProductRouter.openPurchase(activity, isPutInStorage);
    }

    @Override
    public void openPurchaseList(Activity activity, boolean isPutInStorage) {
        ProductRouter.openPurchaseList(activity, isPutInStorage);
    }

    @Override
    public void openTransfer(Activity activity) {
        ProductRouter.openTransfer(activity);
    }

    @Override
    public void openStockPoster(Activity activity) {
        ProductRouter.openStockPosterMain(activity);
    }
}
