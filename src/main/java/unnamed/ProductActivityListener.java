package unnamed;

import android.app.Activity;

/**
 * The product module's entry points that the other modules open through UserManager.
 */
public interface ProductActivityListener {
    void openProductMain(Activity activity);

    void finishProductMainIfShown();

    void openOrderList(Activity activity);

    void openPospalOrderList(Activity activity);

    void openTakeStock(Activity activity);

    void openProductManage(Activity activity);

    void openStockCheckManage(Activity activity);

    void openStockQuery(Activity activity);

    boolean hasUnfinishedTakeStock();

    void openDamaged(Activity activity);

    void clearCart();

    void setStockCheckDark(boolean dark);

    void openPurchase(Activity activity, boolean isPutInStorage);

    void openPurchaseList(Activity activity, boolean isPutInStorage);

    void openTransfer(Activity activity);

    void openStockPoster(Activity activity);

    /** Goes on to the selling page once the customer is identified. */
    default void jumpToMain(Activity activity) {
        // Both defaults open the product main page, so jumpToMain and exit behave the same until
        // an implementation overrides one of them.
        openProductMain(activity);
    }

    /** Leaves the identification result for the selling page. */
    default void exit(Activity activity) {
        openProductMain(activity);
    }
}
