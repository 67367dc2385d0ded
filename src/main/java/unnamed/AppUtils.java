package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.zenvelix.android.services.location.entity.RelxLocation;
import com.zenvelix.common.data.entity.AdEntity;
import com.zenvelix.common.data.entity.ScreenSaverEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's settings and flags, kept in the "sp_app" preferences: the server config fetched at
 * startup (service phone, slogans, order switches, intro URL), login switches, privacy consent,
 * the forced-logout state and the last launch ad.
 * <p>
 * How the current member logged in (scan, no phone) is read from the login type AuthStorage
 * saves in the "sp_customer" preferences.
 */
public class AppUtils {

    /**
     * Every key below lives in this one preferences file; CUSTOMER_SP_NAME is a separate file.
     */
    private static final String SP_NAME = "sp_app";

    private static final String KEY_PHONE_OPEN = "phone_open";
    private static final String KEY_SCAN_OPEN = "scan_open";
    private static final String KEY_PRIVACY_SHOWN = "privacy_policy_shown";
    private static final String KEY_PRIVACY_VERSION = "privacy_version";
    private static final String KEY_FLOWER_URL = "flower_intro_url";
    private static final String KEY_CUSTOMER_PHONE = "customer_phone";
    private static final String KEY_TICKET_SLOGANS = "ticket_slogans";
    private static final String KEY_VERIFY_SLOGAN = "verify_slogan";
    private static final String KEY_RED_VERIFY_SLOGAN = "red_verify_slogan";
    private static final String KEY_RE_ORDER = "re_order_switch";
    private static final String KEY_AGAIN_ORDER = "again_order_switch";
    private static final String KEY_LOGIN_AGREEMENT = "login_agreement";
    private static final String KEY_SHOW_TRANSFER = "show_transfer";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_MALL_BLOCKED = "mall_blocked";
    private static final String KEY_LOGIN_REQUIRED = "login_required";
    private static final String KEY_FORCE_LOGOUT_DONE = "force_logout_done";
    private static final String KEY_LOGIN_RETRY_COUNT = "login_retry_count";
    private static final String KEY_LAUNCH_AD = "launch_ad";
    private static final String KEY_SCREEN_SAVER = "screen_saver";
    private static final String KEY_LOCATION = "location";
    private static final String KEY_VERIFY_ENABLED = "verify_enabled";

    /** Where AuthStorage saves the member's login type, and the types read here. */
    private static final String CUSTOMER_SP_NAME = "sp_customer";
    private static final String KEY_LOGIN_TYPE = "login_type";
    /**
     * These must match the values AuthStorage saves. The -1 default matches neither, so isScan and
     * isNoMemberPhone are false until a login type is stored.
     */
    private static final int LOGIN_TYPE_SCAN = 1;
    private static final int LOGIN_TYPE_NO_PHONE = 2;

    private static SpUtils sp() {
        return SpUtils.getInstance(SP_NAME);
    }

    private static int loginType() {
        return SpUtils.getInstance(CUSTOMER_SP_NAME).getInt(KEY_LOGIN_TYPE, -1);
    }

    // ---- login switches and the current member's login type

    public static void setPhoneOpen(boolean open) {
        sp().putBoolean(KEY_PHONE_OPEN, open);
    }

    public static void setScanOpen(boolean open) {
        sp().putBoolean(KEY_SCAN_OPEN, open);
    }

    /** Whether customers are identified by scanning the store's code (the server's scan_open). */
    public static boolean isScanOpen() {
        // Defaults to true: scan identification counts as on until the server config stores false.
        return sp().getBoolean(KEY_SCAN_OPEN, true);
    }

    /**
     * True when the current member logged in by scanning a code.
     */
    public static boolean isScan() {
        return loginType() == LOGIN_TYPE_SCAN;
    }

    /**
     * Same as isScan.
     */
    public static boolean isScanLogin() {
        return isScan();
    }

    /**
     * Same as isScan.
     */
    public static boolean isScanMode() {
        return isScan();
    }

    /**
     * True when the current member logged in without a phone number.
     */
    public static boolean isNoMemberPhone() {
        return loginType() == LOGIN_TYPE_NO_PHONE;
    }

    /**
     * Same as isNoMemberPhone.
     */
    public static boolean isNoMemberPhoneLogin() {
        return isNoMemberPhone();
    }

    public static void setLoggedIn(boolean loggedIn) {
        sp().putBoolean(KEY_LOGGED_IN, loggedIn);
    }

    public static boolean isLoggedIn() {
        // False until setLoggedIn stores a value.
        return sp().getBoolean(KEY_LOGGED_IN, false);
    }

    public static void setMallBlocked(boolean blocked) {
        sp().putBoolean(KEY_MALL_BLOCKED, blocked);
    }

    public static void setLoginRequired(boolean required) {
        sp().putBoolean(KEY_LOGIN_REQUIRED, required);
    }

    /**
     * Whether member verification is on; true unless stored otherwise.
     */
    public static boolean isVerifyEnabled() {
        return sp().getBoolean(KEY_VERIFY_ENABLED, true);
    }

    // ---- privacy consent

    public static void setPrivacyPolicyShown(boolean shown) {
        sp().putBoolean(KEY_PRIVACY_SHOWN, shown);
    }

    public static boolean isPrivacyPolicyShown() {
        return sp().getBoolean(KEY_PRIVACY_SHOWN, false);
    }

    public static void setPrivacyVersion(int version) {
        sp().putInt(KEY_PRIVACY_VERSION, version);
    }

    /**
     * 0 until a version is stored.
     */
    public static int getPrivacyVersion() {
        return sp().getInt(KEY_PRIVACY_VERSION, 0);
    }

    // ---- forced logout

    public static void setForceLogoutDone(boolean done) {
        sp().putBoolean(KEY_FORCE_LOGOUT_DONE, done);
    }

    public static boolean isForceLogoutDone() {
        return sp().getBoolean(KEY_FORCE_LOGOUT_DONE, false);
    }

    public static void setLoginRetryCount(int count) {
        sp().putInt(KEY_LOGIN_RETRY_COUNT, count);
    }

    public static int getLoginRetryCount() {
        // 0 until a count is stored.
        return sp().getInt(KEY_LOGIN_RETRY_COUNT, 0);
    }

    // ---- server config

    public static void setFlowerIntroUrl(String url) {
        sp().putString(KEY_FLOWER_URL, url);
    }

    public static String getFlowerUrl() {
        // "" until a URL is stored.
        return sp().getString(KEY_FLOWER_URL, "");
    }

    public static void setCustomerPhone(String phone) {
        sp().putString(KEY_CUSTOMER_PHONE, phone);
    }

    /**
     * The customer service phone from the server config; "" until one is stored.
     */
    public static String getServicePhone() {
        return sp().getString(KEY_CUSTOMER_PHONE, "");
    }

    /**
     * Same as getServicePhone.
     */
    public static String getPhoneNumber() {
        return getServicePhone();
    }

    public static void setTicketSlogans(List<String> slogans) {
        // A null list is stored as "", which getSloganList reads back as an empty list.
        sp().putString(KEY_TICKET_SLOGANS, slogans == null ? "" : JsonUtils.toJson(slogans));
    }

    /**
     * The receipt slogans; an empty list when none are stored.
     */
    public static List<String> getSloganList() {
        // Never returns null: a missing value or one that isn't a JSON list of strings gives an
        // empty list, and a parse error is logged.
        String json = sp().getString(KEY_TICKET_SLOGANS, "");
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<String> list = JsonUtils.fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            return list == null ? new ArrayList<String>() : list;
        } catch (RuntimeException e) {
            LogUtil.w("AppUtils", e);
            return new ArrayList<>();
        }
    }

    public static void setVerifySlogan(String slogan) {
        sp().putString(KEY_VERIFY_SLOGAN, slogan);
    }

    /**
     * The first verification tip (the verify slogan).
     */
    public static String getTipOne() {
        return sp().getString(KEY_VERIFY_SLOGAN, "");
    }

    public static void setRedVerifySlogan(String slogan) {
        sp().putString(KEY_RED_VERIFY_SLOGAN, slogan);
    }

    /**
     * The second verification tip (the red verify slogan).
     */
    public static String getTipTwo() {
        return sp().getString(KEY_RED_VERIFY_SLOGAN, "");
    }

    /**
     * True when the server gave at least one verification tip to show.
     */
    public static boolean shouldShowTips() {
        // TextUtils.isEmpty checks only length, so a tip of spaces still counts as given.
        return !TextUtils.isEmpty(getTipOne()) || !TextUtils.isEmpty(getTipTwo());
    }

    public static void setReOrderSwitch(boolean on) {
        sp().putBoolean(KEY_RE_ORDER, on);
    }

    /**
     * Whether an unpaid order may be placed again (the re-order switch).
     */
    public static boolean canRestartOrder() {
        // False until the server config turns the switch on.
        return sp().getBoolean(KEY_RE_ORDER, false);
    }

    public static void setAgainOrderSwitch(boolean on) {
        sp().putBoolean(KEY_AGAIN_ORDER, on);
    }

    /**
     * Whether the member may go on ordering after paying (the again-order switch).
     */
    public static boolean canContinueOrder() {
        // False until the server config turns the switch on.
        return sp().getBoolean(KEY_AGAIN_ORDER, false);
    }

    public static void setLoginAgreement(String agreement) {
        sp().putString(KEY_LOGIN_AGREEMENT, agreement);
    }

    public static void setShowTransfer(int showTransfer) {
        sp().putInt(KEY_SHOW_TRANSFER, showTransfer);
    }

    // ---- stored entities

    /**
     * Keeps the ad just shown, as JSON, for the next launch.
     */
    public static void recordAd(AdEntity ad) {
        // Null stores "", so getLaunchAd returns null afterwards.
        sp().putString(KEY_LAUNCH_AD, ad == null ? "" : JsonUtils.toJson(ad));
    }

    /**
     * The ad stored by recordAd, or null.
     */
    public static AdEntity getLaunchAd() {
        return read(KEY_LAUNCH_AD, AdEntity.class);
    }

    public static void saveScreenSaver(ScreenSaverEntity screenSaver) {
        // Null stores "", clearing the stored screen saver.
        sp().putString(KEY_SCREEN_SAVER, screenSaver == null ? "" : JsonUtils.toJson(screenSaver));
    }

    /**
     * Keeps a location fix as the last known one, and its coordinates for the event log
     * (PropertyLogger reads spLocation).
     */
    public static void saveLocation(RelxLocation location) {
        // location must not be null; its coordinates are read below.
        sp().putString(KEY_LOCATION, JsonUtils.toJson(location));
        // Kept as decimal strings in the separate "spLocation" file, e.g. latitude 31.2304 is
        // stored as "31.2304".
        SpUtils.getInstance("spLocation").put("spLat", String.valueOf(location.getLatitude()));
        SpUtils.getInstance("spLocation").put("spLng", String.valueOf(location.getLongitude()));
    }

    /**
     * The last known location stored as JSON, or null when there is none.
     */
    public static RelxLocation getLocation() {
        return read(KEY_LOCATION, RelxLocation.class);
    }

    // ---- device state

    public static boolean isNetworkAvailable() {
        Context context = AppHolder.getContext();
        if (context == null) {
            return false;
        }
        // False when there is no context or no connectivity service.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Connected means a link is up, not that the server can be reached.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Null for a missing or empty value; a parse error is logged and also gives null, never
     * thrown.
     */
    private static <T> T read(String key, Class<T> type) {
        String json = sp().getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JsonUtils.fromJson(json, type);
        } catch (RuntimeException e) {
            LogUtil.w("AppUtils", e);
            return null;
        }
    }
}
