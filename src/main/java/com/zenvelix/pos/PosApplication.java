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
import unnamed.BluetoothManager;
import unnamed.DeviceSerial;
import unnamed.ProductDbManager;
import unnamed.ReceiptPrinter;
import unnamed.ActivityTracker;
import unnamed.AppInitializer;
import unnamed.ConfigCallback;
import unnamed.ScreenSaverManager;
import unnamed.SensorsHelper;
import unnamed.StatusCodeCheckInterceptor;

/**
 * The app's start: the HTTP stack with the server's base URL, the router, analytics, the
 * activity trackers, the screen saver and the minute tick.
 */
public class PosApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        boolean debug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        AppInitializer.getInstance().init(this, debug, getBaseUrl(), new ConfigCallback() {
            @Override
            public void addRequestListener(OkHttpClient.Builder builder) {
                builder.addInterceptor(new StatusCodeCheckInterceptor());
            }

            @Override
            public void addRequestListener(Retrofit.Builder builder) {
            }
        });
        AppInitializer.getInstance().initAll();
        SensorsHelper.init(this, getAnalyticsUrl(), debug);
        ActivityTracker.getInstance().init(this);
        ActivityStackManager.register(this);
        Aria.init(this);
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
        return setting("base_url");
    }

    /**
     * Where the analytics SDK sends its events, a setting of the manifest (meta-data
     * "analytics_url").
     */
    protected String getAnalyticsUrl() {
        return setting("analytics_url");
    }

    private String setting(String name) {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
