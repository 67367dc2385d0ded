// Stand-in for the device's side at the start (test host, not the app): the app's Application with
// the stand-in server started, the base URL pointed at it and the router's route cache filled.
package standin;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.arialyy.aria.core.queue.DTaskQueue;
import com.arialyy.aria.core.queue.pool.BaseExecutePool;
import com.arialyy.aria.core.task.AbsTask;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.zenvelix.pos.PosApplication;

import io.reactivex.schedulers.Schedulers;

import unnamed.AccountPrefs;
import unnamed.AudioPlayer;
import unnamed.ActivityTracker;
import unnamed.ClickDebounce;
import unnamed.LocationServiceProvider;
import unnamed.LogDbManager;
import unnamed.PrintPreferences;
import unnamed.PrintQueue;
import unnamed.ReportManager;
import unnamed.ScreenSaverManager;
import unnamed.TakeStockManager;
import unnamed.ShopCartManager;
import unnamed.VoiceCache;

import java.io.File;
import java.io.IOException;

import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The host's part of the start (stand-in for the device): starts a stand-in server for this run of
 * the app, points the app's base URL setting at it, and fills the router's route cache (on a
 * device the router finds its route classes by scanning the dex files, which Robolectric has not).
 */
public class HostApplication extends PosApplication {
    private static PosServer server;
    private static HostApplication current;

    public static PosServer server() {
        return server;
    }

    /** The application of the current run. */
    public static HostApplication current() {
        return current;
    }

    @Override
    public void onCreate() {
        if (server != null) {
            server.stop();
        }
        server = PosServer.start(0);
        current = this;
        fillRouteCache();
        forgetPreviousRun();
        HostDegradeService.LOST.clear();
        BluetoothPrinter.reset();
        // frames follow the clock that the host advances, rather than advancing it themselves: a
        // running marquee would otherwise keep the looper busy forever
        ShadowChoreographer.setPaused(true);
        // the manifest's install-time permissions are granted
        shadowOf(this).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE);
        // the device's shared storage is mounted, and it is on Wi-Fi
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ConnectivityManager connectivity = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(wifi).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        // the device's storage has room: 1 GB, half of it free
        ShadowStatFs.registerStats("/", 262_144, 131_072, 131_072);
        // the device's speaker plays any sound the app gives it, for 150 ms
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(150, 0));
        super.onCreate();
        // the analytics SDK is made once per process, and this JVM runs the app many times: each
        // run points it at its own collector
        SensorsDataAPI.sharedInstance().setServerUrl(getAnalyticsUrl());
    }

    /**
     * The end of the run: its screens, its downloads (which would retry against this run's server
     * and hold the download queue's places), and the screensaver's idle timer and config end with
     * it, as with the process on a device.
     */
    @Override
    public void onTerminate() {
        AppHost.endRun();
        DTaskQueue.getInstance().stopAllTask();
        // the queue's places are given back by messages to the main looper, which end with the run
        BaseExecutePool<AbsTask> running = DTaskQueue.getInstance().getExecutePool();
        for (AbsTask task : new ArrayList<>(running.getAllTask())) {
            running.removeTask(task);
        }
        ScreenSaverManager.getInstance().cancelIdle();
        try {
            forget(ScreenSaverManager.getInstance());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        super.onTerminate();
    }

    @Override
    protected String getBaseUrl() {
        return server.baseUrl();
    }

    @Override
    protected String getAnalyticsUrl() {
        return server.baseUrl() + "sa";
    }

    @Override
    protected String getLogUrl() {
        return server.baseUrl() + "applog";
    }

    /**
     * Each run of the app is a new process on a device; in this JVM the previous run's timers
     * still run and static state stays (the activity tracker's application, the file provider's
     * folders, the staff session cache, the last click time, the event log's settings and
     * database, the running location service, the voice player and the prompt list), so the host
     * clears them.
     */
    private static void forgetPreviousRun() {
        Schedulers.shutdown();
        Schedulers.start();
        LocationServiceProvider.getInstance().stop();
        TakeStockManager.getInstance().clear();
        ShopCartManager.getInstance().clearAll();
        try {
            Field paths = FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((Map<?, ?>) paths.get(null)).clear();
            // a debounced click (ButterKnife's) turns clicks back on by a message that the previous run's looper dropped
            Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            debounce.setBoolean(null, true);
            // the event buses start empty, without the previous run's screens subscribed
            for (Class<?> bus : new Class<?>[] {com.zenvelix.product.event.EventManager.class,
                    com.zenvelix.customer.event.EventManager.class, com.zenvelix.account.event.EventManager.class,
                    com.zenvelix.common.event.EventManager.class, com.zenvelix.common.event.AppEventManager.class}) {
                Field instance = bus.getDeclaredField("sInstance");
                instance.setAccessible(true);
                java.lang.reflect.Constructor<?> create = bus.getDeclaredConstructor();
                create.setAccessible(true);
                instance.set(null, create.newInstance());
            }
            for (Object single : new Object[] {ReportManager.getInstance(), LogDbManager.getInstance(), AudioPlayer.getInstance()}) {
                forget(single);
            }
            for (Class<?> holder : new Class<?>[] {ActivityTracker.class, AccountPrefs.class, ClickDebounce.class, PrintQueue.class,
                    PrintPreferences.class, VoiceCache.class}) {
                for (Field field : holder.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                        field.setAccessible(true);
                        field.set(null, field.getType() == long.class ? (Object) 0L : field.getType() == boolean.class ? false : null);
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Empties a singleton's fields (but its lists), as a new process would find it. */
    private static void forget(Object single) throws IllegalAccessException {
        for (Field field : single.getClass().getDeclaredFields()) {
            if (!Modifier.isStatic(field.getModifiers()) && !field.getType().isPrimitive() && field.getType() != List.class) {
                field.setAccessible(true);
                field.set(single, null);
            }
        }
    }

    private void fillRouteCache() {
        Set<String> routes = new HashSet<>();
        try {
            Enumeration<URL> dirs = getClass().getClassLoader().getResources("com/alibaba/android/arouter/routes");
            while (dirs.hasMoreElements()) {
                for (String name : new File(dirs.nextElement().toURI()).list()) {
                    if (name.startsWith("ARouter$$") && name.endsWith(".class")) {
                        routes.add("com.alibaba.android.arouter.routes." + name.substring(0, name.length() - ".class".length()));
                    }
                }
            }
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            SharedPreferences.Editor cache = getSharedPreferences("SP_AROUTER_CACHE", MODE_PRIVATE).edit();
            // ARouter takes its route set from ROUTER_MAP in this cache, without scanning, when it
            // is not in debug mode and the stored version name and code match the installed
            // package's; storing both here is what makes it use the set gathered above.
            cache.putStringSet("ROUTER_MAP", routes)
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (IOException | URISyntaxException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
