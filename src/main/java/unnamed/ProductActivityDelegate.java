package unnamed;

import android.app.Activity;

import com.zenvelix.product.ui.product.main.ProductMainActivity;

/**
 * Implements the product listener by routing each callback to a product screen; the lifecycle
 * method names do not match the screens they open, so callers rely on the mapping, not the name.
 */
public class ProductActivityDelegate implements ProductActivityListener {
    @Override
    public void onCreate(Activity activity) {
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
    public void onResume(Activity activity) {
        ProductRouter.openOrderList(activity);
    }

    @Override
    public void onPause(Activity activity) {
        ProductRouter.openPurchaseOrderList(activity);
    }

    @Override
    public void onStop(Activity activity) {
        ProductRouter.openTakeStock(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        ProductRouter.openManage(activity);
    }

    @Override
    public void onStart(Activity activity) {
        ProductRouter.openCheckManage(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        ProductRouter.openStockQuery(activity);
    }

    @Override
    public boolean isSwitchEnabled() {
        // The switch state is read from the take-stock cache rather than kept here, so it persists
        // with that cache.
        return TakeStockCache.hasSavedState();
    }

    @Override
    public void onPageEnter(Activity activity) {
        // The take-stock manager is cleared before the damaged screen opens, so that screen never
        // starts with leftover counting data.
        TakeStockManager.getInstance().clear();
        ProductRouter.openDamaged(activity);
    }

    @Override
    public void clearCache() {
        // Clears through ShopCartManager, which is a different holder from the TakeStockManager
        // cleared on page entry.
        ShopCartManager.getInstance().clearAll();
    }

    @Override
    public void setSwitchEnabled(boolean enable) {
        TakeStockCache.setEnabled(enable);
    }

    @Override
    public void setupActivity(Activity activity, boolean isSetup) {
        ProductRouter.openPurchase(activity, isSetup);
    }

    @Override
    public void teardownActivity(Activity activity, boolean isSetup) {
        ProductRouter.openPurchaseList(activity, isSetup);
    }

    @Override
    public void onPostResume(Activity activity) {
        ProductRouter.openTransfer(activity);
    }

    @Override
    public void onBackPressed(Activity activity) {
        ProductRouter.openStockPosterMain(activity);
    }
}
