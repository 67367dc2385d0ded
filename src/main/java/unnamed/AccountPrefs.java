/*
 * Holds the signed-in account's session values in the "sp_account" preference store, with a static
 * in-memory copy of most of them. Each setter writes the field and the store together. Each getter
 * reads from the store only while its field is still null, so later reads come from memory. The
 * user and the store are saved as JSON strings. clear ends a session and resets only the per-login
 * values.
 */
package unnamed;

import android.text.TextUtils;

import com.zenvelix.account.data.entity.StoreEntity;
import com.zenvelix.account.data.entity.UserEntity;

public class AccountPrefs {
    /**
     * Boxed types let null mean "not read from storage yet". After the first getter or setter
     * call, the field holds a value for the rest of the process.
     */
    private static Boolean hasAuthority;
    private static Boolean isLogin;
    private static String token;
    private static Long loginTime;
    private static UserEntity userInfo;
    private static StoreEntity store;
    private static String lastStoreId;
    private static String subIdentify;
    private static Boolean isSingleStore;

    public static void setHasAuthority(boolean hasAuthority) {
        AccountPrefs.hasAuthority = hasAuthority;
        SpUtils.getInstance("sp_account").putBoolean("has_authority", hasAuthority);
    }

    public static void setSingleStore(boolean isSingleStore) {
        AccountPrefs.isSingleStore = isSingleStore;
        SpUtils.getInstance("sp_account").putBoolean("is_single_store", isSingleStore);
    }

    public static boolean isSingleStore() {
        if (isSingleStore == null) {
            // When nothing has been saved, the account counts as single-store. Authority and login
            // default to false instead.
            isSingleStore = SpUtils.getInstance("sp_account").getBoolean("is_single_store", true);
        }
        return isSingleStore;
    }

    public static boolean hasAuthority() {
        if (hasAuthority == null) {
            hasAuthority = SpUtils.getInstance("sp_account").getBoolean("has_authority", false);
        }
        return hasAuthority;
    }

    public static void setLoggedIn(boolean isLogin) {
        AccountPrefs.isLogin = isLogin;
        SpUtils.getInstance("sp_account").putBoolean("is_login", isLogin);
    }

    public static boolean isLoggedIn() {
        if (isLogin == null) {
            isLogin = SpUtils.getInstance("sp_account").getBoolean("is_login", false);
        }
        return isLogin;
    }

    public static void setToken(String token) {
        AccountPrefs.token = token;
        SpUtils.getInstance("sp_account").putString("token", token);
    }

    public static String getToken() {
        if (token == null) {
            token = SpUtils.getInstance("sp_account").getString("token", "");
        }
        return token;
    }

    public static void setLoginTime(long loginTime) {
        AccountPrefs.loginTime = loginTime;
        SpUtils.getInstance("sp_account").putLong("login_time", loginTime);
    }

    public static long getLoginTime() {
        if (loginTime == null) {
            // This is the value SessionTimer measures elapsed time from. 0 is what a missing value
            // reads as, and it is also what clear writes.
            loginTime = SpUtils.getInstance("sp_account").getLong("login_time", 0l);
        }
        return loginTime;
    }

    public static void setUserInfo(UserEntity user) {
        userInfo = user;
        // A null user is saved as an empty string. getUserInfo then sees empty JSON and returns
        // null instead of trying to parse it.
        if (null == user) {
            SpUtils.getInstance("sp_account").putString("user_info", "");
            return;
        }
        SpUtils.getInstance("sp_account").putString("user_info", JsonUtils.toJson(user));
    }

    public static UserEntity getUserInfo() {
        if (userInfo != null) {
            return userInfo;
        }
        // Reached only when no user is cached in memory, e.g. after a process restart.
        String userJson = SpUtils.getInstance("sp_account").getString("user_info");
        if (TextUtils.isEmpty(userJson)) return null;
        try {
            userInfo = JsonUtils.fromJson(userJson, UserEntity.class);
        } catch (Exception e) {
            // Unparseable JSON gives null and leaves the cache empty, so the next call reads and
            // parses the stored string again.
            userInfo = null;
        }
        return userInfo;
    }

    public static void setStore(StoreEntity storeEntity) {
        store = storeEntity;
        // Same rule as setUserInfo: a null store is saved as an empty string, which getStore turns
        // back into null.
        if (null == storeEntity) {
            SpUtils.getInstance("sp_account").putString("store", "");
            return;
        }
        SpUtils.getInstance("sp_account").putString("store", JsonUtils.toJson(storeEntity));
    }

    public static StoreEntity getStore() {
        if (store != null) {
            return store;
        }
        String storeJson = SpUtils.getInstance("sp_account").getString("store");
        if (TextUtils.isEmpty(storeJson)) return null;
        try {
            store = JsonUtils.fromJson(storeJson, StoreEntity.class);
        } catch (Exception e) {
            store = null;
        }
        return store;
    }

    public static void setLastStoreId(String lastStoreId) {
        AccountPrefs.lastStoreId = lastStoreId;
        SpUtils.getInstance("sp_account").putString("last_store_id", lastStoreId);
    }

    /**
     * Store type has no in-memory copy. Its setter and getter go to storage on every call, and the
     * getter returns 0 when nothing was saved.
     */
    public static void setStoreType(int storeType) {
        SpUtils.getInstance("sp_account").putInt("store_type", storeType);
    }

    public static String getLastStoreId() {
        if (lastStoreId == null) {
            lastStoreId = SpUtils.getInstance("sp_account").getString("last_store_id", "");
        }
        return lastStoreId;
    }

    public static int getStoreType() {
        return SpUtils.getInstance("sp_account").getInt("store_type", 0);
    }

    public static void setSubIdentify(String subIdentify) {
        AccountPrefs.subIdentify = subIdentify;
        SpUtils.getInstance("sp_account").putString("sub_identify", subIdentify);
    }

    public static String getSubIdentify() {
        if (subIdentify == null) {
            subIdentify = SpUtils.getInstance("sp_account").getString("sub_identify", "");
        }
        return subIdentify;
    }

    /**
     * Resets the user, token, login time, login flag and sub identify. The store is dropped only
     * when needClearStore is true. Authority, the single-store flag, the last store id and the
     * store type survive a logout.
     */
    public static void clear(boolean needClearStore) {
        setUserInfo(null);
        setToken("");
        setLoginTime(0);
        setLoggedIn(false);
        setSubIdentify("");
        if (needClearStore) {
            setStore(null);
        }
    }

}
