/*
 * Holds the application-wide settings (the Application, debug flag, base URL and config callback)
 * in a lazily created singleton, and runs the startup steps that depend on them. Callers must call
 * init first, then initAll or initLight. The HTTP step reads the stored callback and debug flag.
 * RetrofitManager and AppStorage read the Application and base URL back through getContext and
 * getBaseUrl.
 */
package unnamed;

import com.alibaba.android.arouter.launcher.ARouter;

import android.app.Application;
import android.content.Context;

public class AppInitializer {
    private static AppInitializer instance;
    /**
     * Static, so getContext returns it through any reference; it is null until init runs.
     */
    private static Application application;
    private boolean debug;
    private String baseUrl;
    private ConfigCallback configCallback;

    private final String TAG = "CoreConfig";

    public static synchronized AppInitializer getInstance() {
        if (instance == null) {
            instance = new AppInitializer();
        }
        return instance;
    }

    private AppInitializer() {
    }

    public void init(Application context, boolean debug, String baseUrl, ConfigCallback configCallback) {
        application = context;
        this.debug = debug;
        this.baseUrl = baseUrl;
        this.configCallback = configCallback;
    }

    /**
     * Order: crash holder, logger, HTTP client, then ARouter.
     */
    public void initAll() {
        initCrashHandler();
        initLogger();
        initHttp();
        initThirdParty();
    }

    /**
     * Same as initAll without the logger and ARouter setup.
     */
    public void initLight(){
        initCrashHandler();
        initHttp();
    }

    private void initHttp() {
        RetrofitManager.getInstance().init(configCallback, debug);
    }

    private void initThirdParty() {
        // Both switches are set before ARouter.init so they apply to that initialization.
        if (debug) {
            ARouter.openLog();     // 打印日志
            ARouter.openDebug();   // 开启调试模式
        }

        ARouter.init(application);
    }

    private void initLogger() {
        LogUtil.getInstance()
                .setConsole(false)
                .setDebug(debug)
                .setWriteFile(debug);
    }

    private void initCrashHandler() {
        AppHolder.init(application);
    }

    public Context getContext() {
        return application;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

}
