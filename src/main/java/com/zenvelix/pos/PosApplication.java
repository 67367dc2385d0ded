package com.zenvelix.pos;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.arialyy.aria.core.Aria;
import com.blankj.utilcode.util.Utils;
import com.zenvelix.common.receiver.TimeChangeReceiver;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import unnamed.ActivityStackManager;
import unnamed.AppUtils;
import unnamed.BluetoothManager;
import unnamed.DeviceSerial;
import unnamed.LocationListener;
import unnamed.LocationService;
import unnamed.LocationServiceProvider;
import unnamed.ProductDbManager;
import unnamed.ReceiptPrinter;
import unnamed.ReportManager;
import unnamed.ActivityTracker;
import unnamed.AppInitializer;
import unnamed.ConfigCallback;
import unnamed.ScreenSaverManager;
import unnamed.SensorsHelper;
import unnamed.StatusCodeCheckInterceptor;
import unnamed.UploadConfig;

/**
 * The app's start: the HTTP stack with the server's base URL, the router, analytics, the event
 * log, the activity trackers, the screen saver and the minute tick.
 */
public class PosApplication extends Application {
    /** Keeps each location fix; held here, as the location service holds its listeners softly. */
    private final LocationListener locationRecorder = AppUtils::saveLocation;

    @Override
    public void onCreate() {
        super.onCreate();
        // The utility library's Utils needs the application before any of its calls, so it comes
        // first.
        Utils.init(this);
        // Follows the manifest's debuggable flag.
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        AppInitializer.getInstance().init(this, debug, getBaseUrl(), new ConfigCallback() {
            @Override
            public void addRequestListener(OkHttpClient.Builder builder) {
                // Every request through the app's OkHttp client passes this interceptor.
                builder.addInterceptor(new StatusCodeCheckInterceptor());
            }

            @Override
            public void addRequestListener(Retrofit.Builder builder) {
            }
        });
        AppInitializer.getInstance().initAll();
        SensorsHelper.init(this, getAnalyticsUrl(), debug);
        // The event log to the own backend: queued in a local database and sent in batches.
        ReportManager.getInstance().init(this, new UploadConfig().setProject(setting("log_project"))
                .setAppId(setting("log_app_id")).setAppSecret(setting("log_app_secret"))
                .setAesKey(setting("log_aes_key")).setAppKey(getLogUrl()));
        // Needed before any popup is made from a non-activity context, which asks this tracker for
        // the current screen.
        ActivityTracker.getInstance().init(this);
        ActivityStackManager.register(this);
        Aria.init(this);
        // The start's config downloads all its voice prompts and screensaver pictures at once. Aria
        // starts them on several threads, and when more start together than its queue has places
        // it stops a running download to make room, which nothing resumes: the queue gets 16
        // places, enough for the six prompt types and the pictures.
        Aria.get(this).getDownloadConfig().setMaxTaskNum(16);
        ScreenSaverManager.getInstance().init(this);
        // The local database of the unfinished stock take (take_stock.db).
        ProductDbManager.getInstance().init(this);
        // The receipt printers: the paired Bluetooth one, and a Sunmi device's built-in one.
        BluetoothManager.getInstance().initAdapter();
        if (DeviceSerial.isSunmiDevice()) {
            ReceiptPrinter.getInstance().connect(this);
        }
        // The minute tick can only be received by a receiver registered at run time.
        registerReceiver(new TimeChangeReceiver(), new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    /**
     * The server's base URL, a setting of the manifest (meta-data "base_url").
     */
    protected String getBaseUrl() {
        // Protected, so a subclass can return another value in place of the manifest's.
        return setting("base_url");
    }

    /**
     * Where the analytics SDK sends its events, a setting of the manifest (meta-data
     * "analytics_url").
     */
    protected String getAnalyticsUrl() {
        return setting("analytics_url");
    }

    /**
     * Where the event log is sent, a setting of the manifest (meta-data "log_url").
     */
    protected String getLogUrl() {
        return setting("log_url");
    }

    /**
     * Starts the location service, once the user has agreed to the privacy policy and allowed
     * the location permissions (the splash asks for both); each fix is kept as the last known one.
     */
    public void startLocation() {
        LocationService location = LocationServiceProvider.getInstance();
        location.init(this);
        location.addListener(locationRecorder);
        location.start(this, null);
    }

    /**
     * Reads this application's manifest meta-data; a name that is not there gives null.
     */
    private String setting(String name) {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package always exists here; the checked exception is only rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
