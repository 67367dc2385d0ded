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
public final class UserManager implements SecondaryProvider {

    private static final UserManager INSTANCE = new UserManager(false);
    private static final UserManager SECONDARY = new UserManager(true);
    private static final AuthenticationServiceImpl CUSTOMER_SERVICE = new AuthenticationServiceImpl();

    private final boolean secondary;

    private UserManager(boolean secondary) {
        this.secondary = secondary;
    }

    /** The staff member's view for the modules that load it by name (getSecondaryProvider). */
    public UserManager() {
        this(false);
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

    public static UserManager getAdManager() {
        return INSTANCE;
    }

    public static UserManager instance() {
        return INSTANCE;
    }

    public static UserManager staff() {
        return INSTANCE;
    }

    /** The identified customer's session. */
    public static UserManager customer() {
        return SECONDARY;
    }

    public static UserManager router() {
        return INSTANCE;
    }

    public static UserManager getSettingRouter() {
        return INSTANCE;
    }

    public static UserManager getWebRouter() {
        return INSTANCE;
    }

    public static UserManager getCommonProvider() {
        return INSTANCE;
    }

    public static UserManager getStoreManager() {
        return INSTANCE;
    }

    /** The identified customer, as the customer module's service holds it. */
    public static AuthenticationServiceImpl getUserInfo() {
        return CUSTOMER_SERVICE;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /** The staff session's flag, or for the customer's session whether a customer is identified. */
    public void setLoggedIn(boolean loggedIn) {
        if (secondary) {
            AppUtils.setLoggedIn(loggedIn);
        } else {
            AccountPrefs.setLoggedIn(loggedIn);
        }
    }

    /**
     * Ends the session that the server refused: the customer's is dropped, the staff member's
     * ends at the login screen.
     */
    public void logout(Activity activity, boolean hasAd, boolean requestVersion) {
        if (secondary) {
            AuthStorage.clear();
            return;
        }
        logout();
        Activity current = activity != null ? activity : ActivityTracker.getInstance().getCurrentActivity();
        if (current != null) {
            RouteNavigator.toLoginPage(current, hasAd, requestVersion);
        }
    }

    /** Customer identification is by QR code while the scan login is open. */
    public boolean isQrCodeAuthEnabled() {
        return AppUtils.isScanOpen();
    }

    /** A customer was identified: the sale goes on at the selling page. */
    public void onLoginSuccess(Activity activity) {
        jumpHome(activity);
    }

    /** Opens the selling page. */
    public void jumpHome(Activity activity) {
        getPrimaryProvider().jumpToMain(activity);
    }

    /** Forgets the previous customer's identification before a new one starts. */
    public void clearCache() {
        AuthStorage.clear();
    }

    public void show(Activity activity) {
        showAd(activity);
    }

    public void openSetting(Activity activity) {
        RouteNavigator.toSetting(activity);
    }

    public void openSettings(Activity activity) {
        openSetting(activity);
    }

    public void openWebPage(Activity activity, String url, String title, String extra) {
        openUrl(activity, url, title, extra);
    }

    public void preview(Activity activity, int position, ArrayList<String> urls) {
        previewImages(activity, position, urls);
    }

    /** The lead-in of the no-phone sale's help line, before the service phone number. */
    public String getNoPhoneText() {
        return AppHolder.getContext().getString(com.zenvelix.customer.R.string.customer_no_phone_text);
    }

    public boolean isLoggedIn() {
        return secondary ? AppUtils.isLoggedIn() : AccountPrefs.isLoggedIn();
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

    @Override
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

    @Override
    public String getUserId() {
        return AccountPrefs.getUserInfo() == null ? "" : AccountPrefs.getUserInfo().user_id;
    }

    /** The identified customer's member code. */
    public String getMemberId() {
        return CUSTOMER_SERVICE.getMemberId();
    }

    public String getStoreName() {
        return store().store_name;
    }

    /** The staff member's code, as the watermark shows it: the user id. */
    @Override
    public String getUserCode() {
        return getUserId();
    }

    @Override
    public String getUserName() {
        return getAccountName();
    }

    public String getAccountName() {
        return AccountPrefs.getUserInfo() == null ? "" : AccountPrefs.getUserInfo().user_name;
    }

    /**
     * Signs the staff member out: the stored session ends.
     */
    public void logout() {
        AccountPrefs.clear(false);
        SensorsHelper.logout();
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
            CUSTOMER_SERVICE.openAuthenticationPage(activity, hasAd, false);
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
    public void openLoginPage(Activity activity, boolean hasAd, boolean requestVersion) {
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
        getPrimaryProvider().openOrderList(activity);
    }

    /** The selling module's product management. */
    public void openProductManage(Activity activity) {
        getPrimaryProvider().openProductManage(activity);
    }

    /** The Pospal order list, once the store's Pospal orders are allowed. */
    public void openPospalOrderList(Activity activity) {
        getPrimaryProvider().openPospalOrderList(activity);
    }

    /** Shows the pictures full screen, starting at the given one. */
    public void previewImages(Activity activity, int position, ArrayList<String> urls) {
        RouteNavigator.toPhotoView(activity, position, urls);
    }

    // ---- The sale: the identified customer, the cashier and the store, as checkout and payment read them ----

    /** The identified customer of the sale. */
    public static AuthenticationServiceImpl getMemberInfo() {
        return CUSTOMER_SERVICE;
    }

    /** The signed-in staff member (the cashier). */
    public static UserManager getStaffInfo() {
        return INSTANCE;
    }

    /** The signed-in store. */
    public static UserManager getStore() {
        return INSTANCE;
    }

    /** The staff member's name. */
    public String getName() {
        return getAccountName();
    }

    public String getStoreCode() {
        return getStoreNo();
    }

    /** The flower code of the sale; this app keeps none, so the order goes without one. */
    public String getFlowerCode() {
        return null;
    }

    /** True when the customer was identified without a phone number (a no-phone sale). */
    public boolean isNoMember() {
        return AppUtils.isNoMemberPhone();
    }

    public boolean isNoPhoneSales() {
        return isNoMember();
    }

    public boolean hasNoMemberPhone() {
        return isNoMember();
    }

    public boolean isWithoutMemberPhone() {
        return isNoMember();
    }

    public String getMemberPhone() {
        return CUSTOMER_SERVICE.getPhone();
    }

    public String getMemberCode() {
        return CUSTOMER_SERVICE.getMemberId();
    }

    /** The customer session's request number, which the orders of the session carry. */
    public String getRequestNo() {
        return CUSTOMER_SERVICE.getRequestNo();
    }

    public void setRequestNo(String requestNo) {
        CUSTOMER_SERVICE.saveRequestNo(requestNo);
    }

    public int getLoginType() {
        return CUSTOMER_SERVICE.getLoginType();
    }

    private boolean backToHome;
    private boolean memberCodeVisible;

    public void setBackToHome(boolean backToHome) {
        this.backToHome = backToHome;
    }

    public void setMemberCodeVisible(boolean visible) {
        this.memberCodeVisible = visible;
    }

    /** Back to the selling page (after a payment that failed). */
    public void openMain(Activity activity, boolean hasAd, boolean requestVersion) {
        jumpHome(activity);
    }

    /**
     * The sale is over: the cart is emptied, the customer's session ends and the identification
     * page opens for the next customer.
     */
    public void showMemberCode(Activity activity, boolean hasAd, boolean replaceAuth) {
        ShopCartManager.getInstance().clearAll();
        CUSTOMER_SERVICE.logoutCrmUser(true);
        CUSTOMER_SERVICE.openAuthenticationPage(activity, hasAd, replaceAuth);
    }

    // ---- The stock hub's screens, opened through the product module's delegate ----

    /** The store's stock-take mode as the hub last read it: blind (dark) hides the recorded stock while counting. */
    public void setStockCheckDark(boolean dark) {
        getPrimaryProvider().setStockCheckDark(dark);
    }

    public void toStockQuery(Activity activity) {
        getPrimaryProvider().openStockQuery(activity);
    }

    public void toProductTransfer(Activity activity) {
        getPrimaryProvider().openTransfer(activity);
    }

    /** Purchase in (true) or stock out (false). */
    public void toStockOrder(Activity activity, boolean isPutInStorage) {
        getPrimaryProvider().openPurchase(activity, isPutInStorage);
    }

    public void toStockOrderHistory(Activity activity, boolean isPutInStorage) {
        getPrimaryProvider().openPurchaseList(activity, isPutInStorage);
    }

    public void toStockPoster(Activity activity) {
        getPrimaryProvider().openStockPoster(activity);
    }

    public void toDamaged(Activity activity) {
        getPrimaryProvider().openDamaged(activity);
    }

    public void toStockCheckManage(Activity activity) {
        getPrimaryProvider().openStockCheckManage(activity);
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
                final Class<?> clz = Class.forName("unnamed.ProductActivityDelegate");
                primaryProvider = (ProductActivityListener)clz.newInstance();
            } catch (Exception e) {
            }
        }
        return primaryProvider;
    }

    public static SecondaryProvider getSecondaryProvider() {
        if (secondaryProvider == null) {
            try {
                final Class<?> clz = Class.forName("unnamed.UserManager");
                secondaryProvider = (SecondaryProvider)clz.newInstance();
            } catch (Exception e) {
            }
        }
        return secondaryProvider;
    }

    public static TertiaryProvider getTertiaryProvider() {
        if (tertiaryProvider == null) {
            try {
                final Class<?> clz = Class.forName("unnamed.AuthenticationServiceImpl");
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
