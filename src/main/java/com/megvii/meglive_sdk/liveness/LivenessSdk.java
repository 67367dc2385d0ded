/*
 * Single process-wide entry point that runs a liveness session in two phases: a pre-detect step
 * that checks parameters, loads configuration and a license, then a detect step that opens a
 * capture activity. startPreDetect checks the inputs and takes the static requesting flag under a
 * class lock. It then logs an init event and either decrypts locally supplied config data
 * (configMode 1) for LicenseManager.loadConfig or posts a license-and-config request through
 * LicenseManager. The notify methods report results to the registered callbacks and release the
 * requesting and running flags. tryStartDetect and startLivenessActivity rely on the platform and
 * config stored during pre-detect.
 */
package com.megvii.meglive_sdk.liveness;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.megvii.meglive_sdk.detect.action.ActionLivenessActivity;
import com.megvii.meglive_sdk.detect.color.FmpColorfulActivity;
import com.megvii.meglive_sdk.detect.fmp.FmpLivenessActivity;
import com.megvii.meglive_sdk.detect.guide.GrantActivity;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.DetectCallbackWithFile;
import com.megvii.meglive_sdk.listener.ImageCallBack;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.LicenseManager;
import com.megvii.meglive_sdk.manager.LicenseManager$2;
import com.megvii.meglive_sdk.model.EventBuilder;
import com.megvii.meglive_sdk.model.LivenessConfig;
import com.megvii.meglive_sdk.network.HttpRequester;
import com.megvii.meglive_sdk.network.NetworkUtil;
import com.megvii.meglive_sdk.util.ClientInfo;
import com.megvii.meglive_sdk.util.ConfigUtil;
import com.megvii.meglive_sdk.util.DeviceUtil;
import com.megvii.meglive_sdk.util.ErrorType;
import com.megvii.meglive_sdk.util.EventLogger;
import com.megvii.meglive_sdk.util.KeyUtil;
import com.megvii.meglive_sdk.util.LicenseUtil;
import com.megvii.meglive_sdk.util.LogUtil;
import com.megvii.meglive_sdk.util.SpUtil;
import com.megvii.meglive_sdk.util.ThrowableUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class LivenessSdk {

    /**
     * Holds the application context taken in startPreDetect; later calls such as
     * notifyDetectFinish and startLivenessActivity use it, so they need a pre-detect to have run
     * first.
     */
    public Context context;
    /**
     * Set at the start of each pre-detect, put back if that call is turned away as too frequent,
     * and cleared to "" when a detect session ends.
     */
    public String bizToken;
    public String logoFileName = "";
    public String host1 = "";
    public String host2 = "";
    public DetectCallback detectCallback;
    public DetectCallbackWithFile detectCallbackWithFile;
    public long timeStamp;
    /**
     * Base64 text of the encrypted config; read only when configMode is 1.
     */
    public String configData = "";
    public ImageCallBack imageCallBack = null;
    /**
     * A value of 1 selects the local-config path in startPreDetect, which sets it back to 0, so
     * each such session must set it again.
     */
    public int configMode = 0;
    public int verticalCheckType = 0;
    /**
     * Static and volatile so every thread sees it; true from the locked check in startPreDetect
     * until a pre-finish or detect-finish with a code other than REQUEST_FREQUENTLY.
     */
    private static volatile boolean requesting;
    /**
     * Set by tryStartDetect and cleared only by a notifyDetectFinish whose code is not
     * REQUEST_FREQUENTLY.
     */
    private static volatile boolean running;
    private int cameraId = -1;
    private String language;
    private String advancedOption = "";
    private PreCallback preCallback;
    /**
     * Only when true is cameraId checked and stored, so the default of -1 is never rejected.
     */
    private boolean cameraIdSet = false;

    private LivenessSdk() {
    }

    /**
     * Lazy holder idiom: the JVM creates the instance on the first access to SingletonHolder, and
     * class initialization makes that creation thread-safe.
     */
    public static LivenessSdk getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * TextUtils.isEmpty treats null as empty too, so a null name also leaves the stored value as
     * it was.
     */
    public static void setManifestPackage(final Context context, final String packageName) {
        if (!TextUtils.isEmpty(packageName)) {//空不执行设置
            SpUtil.put(context, "megvii_liveness_manifest_package", packageName);
        }
    }

    /**
     * The result matches the sdk_version value written into the init event.
     */
    public static String getVersion() {
        java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder();
        stringBuilder.append("MegLiveStill").append(" 3.5.0.2A");
        return stringBuilder.toString();
    }

    // Derives the config decryption key from the first 32 characters of the biz token.
    private static String encodeBizToken(String bizTokenStr) {
        // Uses the first 32 characters, so a token shorter than 32 makes substring throw; in
        // startPreDetect that is caught and reported as a configData error.
        StringBuilder builder = new java.lang.StringBuilder(bizTokenStr.substring(0, 32));
        for (int i = 0; i < 32; i++) {
            // Each character code is XORed with 1 and reduced mod 62 to index the 62-character
            // alphabet, e.g. 'a' (97) ^ 1 = 96, 96 % 62 = 34, giving 'y'; the key is always 32
            // characters from that alphabet.
            builder.setCharAt(i, "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNWPQRSTUVWXYZ".charAt((builder.charAt(i) ^ 1) % 62));
        }
        return builder.toString();
    }

    /**
     * Three comma-separated fields, with the middle one empty.
     */
    public static String getBuildInfo() {
        java.lang.StringBuilder stringBuilder = new java.lang.StringBuilder();
        stringBuilder.append("acc71af0c8d1a26b4f3dfe4e9ec692dc93b52406").append(",").append("").append(",").append("20201127152941");
        return stringBuilder.toString();
    }

    public final void setVerticalCheckType(int type) {
        // Anything outside 0 to 2 falls back to 0, e.g. 5 becomes 0.
        if (type == 0 || type == 1 || type == 2) {
            this.verticalCheckType = type;
        } else {
            this.verticalCheckType = 0;
        }
    }

    /**
     * A REQUEST_FREQUENTLY code leaves both the requesting flag and the callback as they are, so
     * the pre-detect already in flight keeps its lock and its listener; any other code releases
     * both.
     */
    public final void notifyPreFinish(int code, String message) {
        if (this.preCallback != null) {
            this.preCallback.onPreFinish(this.bizToken, code, message);
        }
        if (code != ErrorType.REQUEST_FREQUENTLY.code) {
            requesting = false;
        }
        if (code != ErrorType.REQUEST_FREQUENTLY.code) {
            this.preCallback = null;
        }
    }

    /**
     * An empty delta reaches callbacks as null, and the file-aware callback gets an empty path
     * here.
     */
    public final void notifyDetectFinish(int code, String message, String delta) {
        if (this.detectCallback != null) {
            this.detectCallback.onDetectFinish(this.bizToken, code, message, "".equals(delta) ? null : delta);
            // Each callback is cleared after one call, whatever the code, so it fires at most once
            // per registration.
            this.detectCallback = null;
        }
        if (this.detectCallbackWithFile != null) {
            this.detectCallbackWithFile.onDetectFinish(this.bizToken, code, message, "".equals(delta) ? null : delta, "");
            this.detectCallbackWithFile = null;
        }
        // Any code other than REQUEST_FREQUENTLY ends the session. It clears both flags, the
        // per-session language, option and logo, the token, the event log and the stored token.
        if (code != ErrorType.REQUEST_FREQUENTLY.code) {
            running = false;
            requesting = false;
            this.language = "";
            this.advancedOption = "";
            this.logoFileName = "";
            java.lang.StringBuilder append = new java.lang.StringBuilder("failedType=").append(message).append(",delta is ");
            // Logs only whether a delta was present, never its contents.
            LogUtil.i("onDetectFinish", append.append(delta == null || "".equals(delta) ? "null" : "not null").toString());
            this.bizToken = "";
            EventLogger.reset();
            SpUtil.put(this.context, "megvii_liveness_bizToken", "");
        }
    }

    /**
     * Reports through preCallback only: onPreStart first, then exactly one onPreFinish from a
     * validation error, the config path, LicenseManager, or the catch below.
     */
    public final void startPreDetect(Context context, String bizToken, String language, String host, PreCallback preCallback) {
        int platform = 0;
        boolean locked = false;
        // Snapshots the previous owner's fields so a call turned away at the lock can put them
        // back.
        PreCallback previousCallback = this.preCallback;
        String previousToken = this.bizToken;
        String previousLanguage = this.language;
        try {
            // Clears the event log before this session's init event is added.
            EventLogger.reset();
            this.preCallback = preCallback;
            this.bizToken = bizToken;
            this.language = language;
            // onPreStart fires before any checks, so a caller gets it even when the parameters are
            // rejected.
            if (preCallback != null) {
                preCallback.onPreStart();
            }
            // Checks run in order (context, token, camera id, camera hardware, hosts and config),
            // and only the first failure is reported.
            if (context == null) {
                notifyPreFinish(ErrorType.ILLEGAL_PARAMETER.code, String.format(ErrorType.ILLEGAL_PARAMETER.message, "context"));
            } else if (bizToken == null || "".equals(bizToken)) {
                notifyPreFinish(ErrorType.ILLEGAL_PARAMETER.code, String.format(ErrorType.ILLEGAL_PARAMETER.message, "token"));
            } else {
                // The application context is stored, so the singleton keeps no reference to the
                // caller's own context.
                this.context = context.getApplicationContext();
                // A camera id given through the options must be 0 or 1.
                if (this.cameraIdSet && this.cameraId != 1 && this.cameraId != 0) {
                    notifyPreFinish(ErrorType.ILLEGAL_PARAMETER.code, String.format(ErrorType.ILLEGAL_PARAMETER.message, "cameraId"));
                } else if ((!this.context.getPackageManager().hasSystemFeature("android.hardware.camera") && !this.context.getPackageManager().hasSystemFeature("android.hardware.camera.front") || Build.VERSION.SDK_INT < 18 ? 0 : 1) != 0) {
                    if (this.cameraIdSet) {
                        SpUtil.put(context, "cameraId", this.cameraId);
                    }
                    if (language != null) {
                        SpUtil.put(this.context, "megvii_liveness_language", language);
                    }
                    // Mode 1 needs host1, host2 and configData; the other mode needs only the host
                    // argument.
                    if (this.configMode == 1) {
                        if (TextUtils.isEmpty(this.host1)) {
                            notifyPreFinish(ErrorType.ILLEGAL_PARAMETER.code, String.format(ErrorType.ILLEGAL_PARAMETER.message, "host1"));
                            return;
                        } else if (TextUtils.isEmpty(this.host2)) {
                            notifyPreFinish(ErrorType.ILLEGAL_PARAMETER.code, String.format(ErrorType.ILLEGAL_PARAMETER.message, "host2"));
                            return;
                        } else if (TextUtils.isEmpty(this.configData)) {
                            notifyPreFinish(ErrorType.ILLEGAL_PARAMETER.code, String.format(ErrorType.ILLEGAL_PARAMETER.message, "configData"));
                            return;
                        }
                    } else if (TextUtils.isEmpty(host)) {
                        notifyPreFinish(ErrorType.ILLEGAL_PARAMETER.code, String.format(ErrorType.ILLEGAL_PARAMETER.message, "host"));
                        return;
                    }
                    // The class-wide lock makes the check and set of requesting atomic. A call
                    // that finds it already set restores the snapshot and answers its own callback
                    // directly, so the running request's lock and callback stay untouched.
                    synchronized (LivenessSdk.class) {
                        if (requesting) {
                            this.preCallback = previousCallback;
                            this.bizToken = previousToken;
                            this.language = previousLanguage;
                            if (preCallback != null) {
                                preCallback.onPreFinish(bizToken, ErrorType.REQUEST_FREQUENTLY.code, ErrorType.REQUEST_FREQUENTLY.message);
                            }
                            return;
                        } else {
                            requesting = true;
                            // Lets the outer catch release requesting only when this call was the
                            // one that took it.
                            locked = true;
                        }
                    }
                    SpUtil.put(this.context, "megvii_liveness_host", host);
                    ClientInfo clientInfo = new ClientInfo(this.context);
                    EventBuilder.init("liveness-sdk");
                    String token = this.bizToken;
                    Map eventParams = new HashMap();
                    // Device id: hashed device id and Android id when the permission check passes, otherwise a stored random UUID
                    String zid;
                    if (clientInfo.context.getPackageManager().checkPermission("android.permission.READ_PHONE_STATE", "packageName") == 0) {
                        zid = ClientInfo.digest(((TelephonyManager) clientInfo.context.getSystemService("phone")).getDeviceId()
                                + Settings.Secure.getString(clientInfo.context.getContentResolver(), "android_id"));
                    } else {
                        Context infoContext = clientInfo.context;
                        // A random UUID is made once and stored, so later sessions report the same
                        // zid.
                        String uuid = (String) SpUtil.get(infoContext, "megvii_liveness_uuid", "");
                        if ("".equals(uuid)) {
                            uuid = Base64.encodeToString(UUID.randomUUID().toString().getBytes(), 0);
                            SpUtil.put(infoContext, "megvii_liveness_uuid", uuid);
                        }
                        // Android's default Base64 flag adds line breaks, which are removed here
                        // along with spaces.
                        zid = uuid.replaceAll("\r|\n| ", "");
                    }
                    eventParams.put("zid", zid);
                    eventParams.put("user_brand", Build.BRAND);
                    eventParams.put("user_model", Build.MODEL);
                    eventParams.put("user_os", new java.lang.StringBuilder("Android_").append(Build.VERSION.RELEASE).toString());
                    // Network type: 1 = WIFI, 2 = 2G, 3 = 3G, 4 = 4G, 0 = none or unknown
                    int networkType = 0;
                    NetworkInfo activeNetworkInfo = ((ConnectivityManager) clientInfo.context.getSystemService("connectivity")).getActiveNetworkInfo();
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        // Type 1 is WIFI and type 0 is mobile in ConnectivityManager; any other
                        // type stays 0.
                        int type = activeNetworkInfo.getType();
                        if (type == 1) {
                            networkType = 1;
                        } else if (type == 0) {
                            // Groups TelephonyManager network-type codes by generation, e.g. 2
                            // (EDGE) gives 2G and 13 (LTE) gives 4G; codes not listed stay 0.
                            switch (((TelephonyManager) clientInfo.context.getSystemService("phone")).getNetworkType()) {
                                case 1:
                                case 2:
                                case 4:
                                case 7:
                                case 11:
                                    networkType = 2;
                                    break;
                                case 3:
                                case 5:
                                case 6:
                                case 8:
                                case 9:
                                case 10:
                                case 12:
                                case 14:
                                case 15:
                                    networkType = 3;
                                    break;
                                case 13:
                                    networkType = 4;
                                    break;
                                default:
                                    networkType = 0;
                                    break;
                            }
                        }
                    }
                    // Type 0 is sent as an empty string.
                    String netStatus = "";
                    if (networkType == 1) {
                        netStatus = "WIFI";
                    } else if (networkType == 2) {
                        netStatus = "2G";
                    } else if (networkType == 3) {
                        netStatus = "3G";
                    } else if (networkType == 4) {
                        netStatus = "4G";
                    }
                    eventParams.put("net_status", netStatus);
                    eventParams.put("sdk_version", "MegLiveStill 3.5.0.2A");
                    eventParams.put("sdk_name", "MegLiveStill 3.5.0.2A");
                    eventParams.put("sdk_type", "MegLiveStill 3.5.0.2A");
                    eventParams.put("log_id", Integer.valueOf(1));
                    eventParams.put("sdk_language", ConfigUtil.getLanguage(clientInfo.context));
                    // The first platform label is chosen only when the stored platform is 1; any
                    // other value gives the second.
                    if (ConfigUtil.getPlatform(clientInfo.context) == 1) {
                        platform = 1;
                    }
                    eventParams.put("platform", platform != 0 ? "faceid" : "midas");
                    eventParams.put("host_app", clientInfo.getHostApp());
                    eventParams.put("host_app_version", clientInfo.getHostAppVersion());
                    eventParams.put("biz_token", token);
                    EventLogger.add(EventBuilder.buildInitEvent(eventParams));
                    String videoKey = "";
                    if (this.configMode == 1) {
                        // Reset before decrypting, so a failure below still leaves the next
                        // session in the default mode.
                        this.configMode = 0;
                        try {
                            // Base64-decodes configData, decrypts it with the key derived from the
                            // token, and parses the result as JSON.
                            byte[] configBytes = Base64.decode(this.configData, 0);
                            byte[] decrypted = new Decryptor().decrypt(encodeBizToken(this.bizToken), configBytes);
                            String dataStr = new String(decrypted);
                            JSONObject configJson = new JSONObject(dataStr);
                            // A missing option_code stores 0.
                            if (configJson.has("option_code")) {
                                ConfigUtil.setOptionCode(this.context, configJson.optInt("option_code", 0));
                            } else {
                                ConfigUtil.setOptionCode(this.context, 0);
                            }
                            if (configJson.has("liveness_config")) {
                                JSONObject livenessConfig = configJson.getJSONObject("liveness_config");
                                videoKey = livenessConfig.optString("encrypt_liveness_video_key", "");
                                // The video key is removed before the config is saved, so it is
                                // not stored with it; it goes to loadConfig instead.
                                livenessConfig.remove("encrypt_liveness_video_key");
                                SpUtil.put(this.context, "megvii_liveness_config", livenessConfig.toString());
                                // An agreement URL sets platform 2, which sends
                                // startLivenessActivity to GrantActivity, and then sls_config is
                                // required. Without the URL the platform is 1.
                                if (configJson.has("sdk_agreement_url")) {
                                    SpUtil.put(this.context, "megvii_liveness_agreeUrl", configJson.optString("sdk_agreement_url", ""));
                                    ConfigUtil.setPlatform(this.context, 2);
                                    if (configJson.has("sls_config")) {
                                        JSONObject slsConfig = configJson.getJSONObject("sls_config");
                                        LogUtil.i("slsConfig", slsConfig.toString());
                                        SpUtil.put(this.context, "megvii_sls_config", slsConfig.toString());
                                    } else {
                                        notifyPreFinish(ErrorType.ILLEGAL_PARAMETER.code, String.format(ErrorType.ILLEGAL_PARAMETER.message, "missing_sls_config"));
                                        return;
                                    }
                                } else {
                                    ConfigUtil.setPlatform(this.context, 1);
                                }
                                // The token is stored only after a usable liveness_config has been
                                // saved.
                                SpUtil.put(this.context, "megvii_liveness_bizToken", this.bizToken);
                            } else {
                                notifyPreFinish(ErrorType.ILLEGAL_PARAMETER.code, String.format(ErrorType.ILLEGAL_PARAMETER.message, "missing_liveness_config"));
                                return;
                            }
                        } catch (Throwable throwable) {
                            notifyPreFinish(ErrorType.ILLEGAL_PARAMETER.code, String.format(ErrorType.ILLEGAL_PARAMETER.message, "configData"));
                            throwable.printStackTrace();
                        }
                        // videoKey stays "" when the config held no key.
                        LicenseManager.getInstance(this.context).loadConfig(bizToken, this.host1, this.host2, this.advancedOption, videoKey);
                        return;
                    }
                    LicenseManager manager = LicenseManager.getInstance(this.context);
                    String option = this.advancedOption;
                    EventBuilder.init("liveness-sdk");
                    EventLogger.add(EventBuilder.buildEvent("start_get_license_and_config", bizToken, -1));
                    // A fresh key, request builder and decryptor are set on the shared manager for
                    // every request.
                    manager.key = KeyUtil.generateKey();
                    manager.requestBuilder = new RequestBuilder();
                    manager.decryptor = new Decryptor();
                    // No connection ends with NETWORK_ERROR. The native library is loaded and the
                    // device checked before any request data is built.
                    if (NetworkUtil.isConnected(manager.context)) {
                        com.megvii.action.fmp.liveness.lib.loader.LibraryLoader.load();
                        if (com.megvii.action.fmp.liveness.lib.device.DeviceCheck.isSupported()) {
                            // The first argument is 0 when a stored license expiry is positive,
                            // else 1; for example, an expiry of 0 passes 1.
                            String requestData = manager.buildRequestData(LicenseUtil.getExpireTime(manager.context) > 0 ? 0 : 1, RequestBuilder.buildClientInfo(UUID.randomUUID().toString(), "MegLiveStill 3.0.0A", DeviceUtil.getDeviceInfo(manager.context)), bizToken, option);
                            if (requestData != null) {
                                HashMap requestParams = new HashMap();
                                requestParams.put("biz_token", bizToken);
                                requestParams.put("data", requestData);
                                HashMap headers = new HashMap();
                                headers.put("User-Agent", new ClientInfo(manager.context).getUserAgent());
                                // The response goes to LicenseManager$2, which gets the manager
                                // and this token; the pre-detect result is reported from there.
                                HttpRequester.getInstance().post(manager.context, host + "/faceid/v3/sdk/internal/get_license_and_config", requestParams, headers, new LicenseManager$2(manager, bizToken));
                                return;
                            }
                            // On the online path, failures are reported through LicenseManager's
                            // static notify methods rather than this instance's.
                            LicenseManager.notifyPreFinish(ErrorType.ILLEGAL_PARAMETER.code, String.format(ErrorType.ILLEGAL_PARAMETER.message, "request_data_is_null"));
                            return;
                        }
                        LicenseManager.notifyPreFinishWithError(ErrorType.MOBILE_PHONE_NOT_SUPPORT);
                        return;
                    }
                    LicenseManager.notifyPreFinishWithError(ErrorType.NETWORK_ERROR);
                } else {
                    notifyPreFinishWithError(ErrorType.MOBILE_PHONE_NOT_SUPPORT);
                }
            }
        } catch (Throwable throwable) {
            // Any exception releases the lock only if this call took it, and sends the stack trace
            // to the callback passed in as LIVENESS_UNKNOWN_ERROR.
            if (locked) {
                requesting = false;
            }
            if (preCallback != null) {
                preCallback.onPreFinish(bizToken, ErrorType.LIVENESS_UNKNOWN_ERROR.code, ThrowableUtil.getStackTrace(throwable));
            }
        }
    }

    /**
     * Options are applied before startPreDetect, so a camera_id is in place for its check;
     * advanced_option and logo_file_name stay on the singleton until a detect session ends.
     */
    public final void startPreDetectWithOptions(Context context, String bizToken, String language, String host, HashMap<String, Object> hashMap, PreCallback preCallback) {
        try {
            if (hashMap != null) {
                if (hashMap.containsKey("advanced_option")) {
                    this.advancedOption = String.valueOf(hashMap.get("advanced_option"));
                    SpUtil.put(context, "advanced_option", this.advancedOption);
                }
                if (hashMap.containsKey("logo_file_name")) {
                    this.logoFileName = String.valueOf(hashMap.get("logo_file_name"));
                }
                if (hashMap.containsKey("camera_id")) {
                    // camera_id and app_liveness_level must be Integer values; any other type
                    // throws ClassCastException, which the catch reports as
                    // LIVENESS_UNKNOWN_ERROR.
                    this.cameraId = ((Integer) hashMap.get("camera_id")).intValue();
                    this.cameraIdSet = true;
                }
                if (hashMap.containsKey("app_liveness_level")) {
                    SpUtil.put(context, "app_liveness_level", ((Integer) hashMap.get("app_liveness_level")).intValue());
                }
            }
            startPreDetect(context, bizToken, language, host, preCallback);
        } catch (Throwable throwable) {
            if (preCallback != null) {
                preCallback.onPreFinish(bizToken, ErrorType.LIVENESS_UNKNOWN_ERROR.code, ThrowableUtil.getStackTrace(throwable));
            }
        }
    }

    /**
     * Same rules as notifyPreFinish, but takes the code and message from the error type.
     */
    public final void notifyPreFinishWithError(ErrorType errorType) {
        if (this.preCallback != null) {
            this.preCallback.onPreFinish(this.bizToken, errorType.code, errorType.message);
        }
        if (errorType != ErrorType.REQUEST_FREQUENTLY) {
            requesting = false;
        }
        if (errorType != ErrorType.REQUEST_FREQUENTLY) {
            this.preCallback = null;
        }
    }

    public final void notifyDetectFinishWithError(ErrorType errorType, String delta, String filePath) {
        // The file-aware callback gets the real path only for LIVENESS_FINISH with a non-empty
        // path. Clearing it afterwards stops notifyDetectFinish from calling it again with an
        // empty path.
        if (!(this.detectCallbackWithFile == null || TextUtils.isEmpty(filePath))) {
            if (errorType == ErrorType.LIVENESS_FINISH) {
                this.detectCallbackWithFile.onDetectFinish(this.bizToken, errorType.code, errorType.message, "".equals(delta) ? null : delta, filePath);
                this.detectCallbackWithFile = null;
            }
        }
        notifyDetectFinish(errorType.code, errorType.message, delta);
    }

    /**
     * Ignored when no image callback is registered.
     */
    public final void notifyImageCallback(String image) {
        if (this.imageCallBack != null) {
            this.imageCallBack.onImageCallBack(image);
        }
    }

    /**
     * Reads the platform and config stored during pre-detect, so it must follow a successful
     * pre-detect. Protocol status is reset to false on each launch.
     */
    public final void startLivenessActivity() {
        int platform = ConfigUtil.getPlatform(this.context);
        LivenessConfig config = ConfigUtil.getLivenessConfig(this.context);
        ConfigUtil.setProtocolStatus(this.context, false);
        Intent intent;
        // Platform 2 always opens GrantActivity, whatever the liveness type.
        if (platform == 2) {
            intent = new Intent(this.context, GrantActivity.class);
            intent.putExtra("liveness_type", config.livenessType);
            intent.putExtra("protocol_status", false);
            intent.putExtra("verticalCheckType", this.verticalCheckType);
            intent.putExtra("logoFileName", this.logoFileName);
            intent.putExtra("language", this.language);
            intent.putExtra("videoKey", LicenseManager.getInstance(this.context).videoKey);
            // 268435456 is FLAG_ACTIVITY_NEW_TASK, which Android needs when an activity is started
            // from an application context.
            intent.addFlags(268435456);
            this.context.startActivity(intent);
            return;
        }
        // Liveness types 1, 2 and 3 each pick a capture activity and pass the same extras.
        if (config.livenessType == 1) {
            intent = new Intent(this.context, FmpLivenessActivity.class);
            intent.putExtra("liveness_type", config.livenessType);
            intent.putExtra("protocol_status", false);
            intent.putExtra("verticalCheckType", this.verticalCheckType);
            intent.putExtra("logoFileName", this.logoFileName);
            intent.putExtra("language", this.language);
            intent.putExtra("videoKey", LicenseManager.getInstance(this.context).videoKey);
            intent.addFlags(268435456);
            this.context.startActivity(intent);
        } else if (config.livenessType == 2) {
            intent = new Intent(this.context, ActionLivenessActivity.class);
            intent.putExtra("liveness_type", config.livenessType);
            intent.putExtra("protocol_status", false);
            intent.putExtra("verticalCheckType", this.verticalCheckType);
            intent.putExtra("logoFileName", this.logoFileName);
            intent.putExtra("language", this.language);
            intent.putExtra("videoKey", LicenseManager.getInstance(this.context).videoKey);
            intent.addFlags(268435456);
            this.context.startActivity(intent);
        } else if (config.livenessType == 3) {
            intent = new Intent(this.context, FmpColorfulActivity.class);
            intent.putExtra("liveness_type", config.livenessType);
            intent.putExtra("protocol_status", false);
            intent.putExtra("verticalCheckType", this.verticalCheckType);
            intent.putExtra("logoFileName", this.logoFileName);
            intent.putExtra("language", this.language);
            intent.putExtra("videoKey", LicenseManager.getInstance(this.context).videoKey);
            intent.addFlags(268435456);
            this.context.startActivity(intent);
        } else {
            // Any other type ends the session through notifyDetectFinish with an ILLEGAL_PARAMETER
            // error.
            notifyDetectFinish(ErrorType.ILLEGAL_PARAMETER.code, String.format(ErrorType.ILLEGAL_PARAMETER.message, "livenesstype"), null);
        }
    }

    /**
     * Returns true when a detect is already running; the REQUEST_FREQUENTLY report then leaves
     * running set. The caller should go on only when this returns false.
     */
    public final boolean tryStartDetect() {
        synchronized (LivenessSdk.class) {
            if (running) {
                notifyDetectFinishWithError(ErrorType.REQUEST_FREQUENTLY, null, null);
                return true;
            } else {
                running = true;
                return false;
            }
        }
    }

    /**
     * Loaded only on the first getInstance call, which is what makes the creation lazy.
     */
    static final class SingletonHolder {
        private static final LivenessSdk instance = new LivenessSdk();
    }
}
