package unnamed;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zenvelix.account.data.entity.StoreEntity;

import java.util.ArrayList;

/**
 * The signed-in session as the modules read it. The main instance is the staff account, the
 * secondary one opens the customer side; the static accessors hand out one of the two.
 */
public final class UserManager {

    private static final UserManager INSTANCE = new UserManager(false);
    private static final UserManager SECONDARY = new UserManager(true);

    private final boolean secondary;

    private UserManager(boolean secondary) {
        this.secondary = secondary;
    }

    public static UserManager getInstance() {
        return INSTANCE;
    }

    public static UserManager getSecondaryInstance() {
        return SECONDARY;
    }

    public static UserManager getSession() {
        return INSTANCE;
    }

    public static UserManager getMainService() {
        return INSTANCE;
    }

    public static UserManager getPrefs() {
        return INSTANCE;
    }

    public static UserManager getAdService() {
        return INSTANCE;
    }

    public boolean isLoggedIn() {
        return AccountPrefs.isLoggedIn();
    }

    public String getToken() {
        return AccountPrefs.getToken();
    }

    public static UserManager getStoreInfo() {
        return INSTANCE;
    }

    private StoreEntity store() {
        StoreEntity store = AccountPrefs.getStore();
        return store == null ? new StoreEntity() : store;
    }

    public String getStoreId() {
        return store().store_id;
    }

    public String getStoreNo() {
        return store().store_no;
    }

    public String getProvinceCode() {
        return store().province_code;
    }

    public String getProvinceName() {
        return store().province_name;
    }

    public String getCityCode() {
        return store().city_code;
    }

    public String getCityName() {
        return store().city_name;
    }

    public String getAreaCode() {
        return store().area_code;
    }

    public String getAreaName() {
        return store().area_name;
    }

    public String getUserId() {
        return AccountPrefs.getUserInfo() == null ? "" : AccountPrefs.getUserInfo().user_id;
    }

    /**
     * Signs the staff member out: the stored session ends.
     */
    public void logout() {
        AccountPrefs.clear(false);
        SensorsHelper.logout2();
    }

    /**
     * A forced logout ends the stored staff session, so the next start opens the login screen.
     */
    public void setForceLogout(boolean forceLogout) {
        if (forceLogout) {
            logout();
        }
    }

    /**
     * Leaves the splash screen: the main instance opens the staff login, the secondary one the
     * customer identification of a signed-in staff member.
     */
    public void openHome(Activity activity, boolean hasAd, boolean requestVersion) {
        if (secondary) {
            AuthRouter.openQrCodePage(activity, hasAd, false);
        } else {
            RouteNavigator.toLoginPage(activity, hasAd, requestVersion);
        }
    }

    /**
     * After sign-in: opens the customer side, which shows the launch ad first when one is ready.
     */
    public void navigateAfterAd(Activity activity, boolean hasAd, boolean replaceAuth) {
        SECONDARY.openHome(activity, hasAd, replaceAuth);
    }

    /**
     * Shows the launch ad that the splash or login screen stored.
     */
    public void showAd(Activity activity) {
        ARouter.getInstance().build("/home/launchAd").navigation(activity);
    }

    /**
     * After a log-out: opens the login screen, which first shows the ad when hasAd is true.
     */
    public void showAd(Activity activity, boolean hasAd, boolean requestVersion) {
        RouteNavigator.toLoginPage(activity, hasAd, requestVersion);
    }

    public static UserManager getWebService() {
        return INSTANCE;
    }

    public void openWeb(Activity activity, String url, String title, String extra) {
        openUrl(activity, url, title, extra);
    }

    public static UserManager getDataService() {
        return INSTANCE;
    }

    /**
     * Drops the signed-in staff member's stored data: user, token, store and the online-time clock.
     */
    public void clear() {
        AccountPrefs.clear(true);
        SessionTimer.getInstance().setLoginTime(null);
    }

    public String getSubIdentify() {
        return AccountPrefs.getSubIdentify();
    }

    /**
     * Opens an app web page in the web screen (route /common/web, extras url and title).
     */
    public void openUrl(Context context, String url, String title, String extra) {
        ARouter.getInstance().build("/common/web")
                .withString("url", url)
                .withString("title", title)
                .navigation(context);
    }

    /** The selling module's order list. */
    public void openOrder(Activity activity) {
        ARouter.getInstance().build("/order/list").navigation(activity);
    }

    /** The selling module's product management. */
    public void openProductManage(Activity activity) {
        ARouter.getInstance().build("/product/manage").navigation(activity);
    }

    /** The Pospal order list, once the store's Pospal orders are allowed. */
    public void startLogin(Activity activity) {
        ARouter.getInstance().build("/order/plist").navigation(activity);
    }

    /** Shows the pictures full screen, starting at the given one. */
    public void previewImages(Context context, int position, ArrayList<String> urls) {
        ARouter.getInstance().build("/account/photoView")
                .withInt("position", position)
                .withSerializable("urls", urls)
                .navigation(context);
    }

    private static ProductActivityListener primaryProvider;
    private static SecondaryProvider secondaryProvider;
    private static TertiaryProvider tertiaryProvider;
    private static QuaternaryProvider quaternaryProvider;

    // 各实现类按类名反射加载并缓存，加载失败时返回null
    public static ProductActivityListener getPrimaryProvider() {
        // Each provider is loaded by class name and cached in a process-wide static. A failed load
        // leaves the field null, so the next call tries again.
        if (primaryProvider == null) {
            try {
                // newInstance needs an accessible no-argument constructor. Any failure, including
                // a failed cast, is swallowed and null is returned.
                final Class<?> clz = Class.forName("agh");
                primaryProvider = (ProductActivityListener)clz.newInstance();
            } catch (Exception e) {
            }
        }
        return primaryProvider;
    }

    public static SecondaryProvider getSecondaryProvider() {
        if (secondaryProvider == null) {
            try {
                final Class<?> clz = Class.forName("aba");
                secondaryProvider = (SecondaryProvider)clz.newInstance();
            } catch (Exception e) {
            }
        }
        return secondaryProvider;
    }

    public static TertiaryProvider getTertiaryProvider() {
        if (tertiaryProvider == null) {
            try {
                final Class<?> clz = Class.forName("aeo");
                tertiaryProvider = (TertiaryProvider)clz.newInstance();
            } catch (Exception e) {
            }
        }
        return tertiaryProvider;
    }

    public static QuaternaryProvider getQuaternaryProvider() {
        if (quaternaryProvider == null) {
            try {
                final Class<?> clz = Class.forName("agc");
                quaternaryProvider = (QuaternaryProvider)clz.newInstance();
            } catch (Exception e) {
            }
        }
        return quaternaryProvider;
    }

}
