/*
 * Exposes app storage locations resolved from the Context stored in AppInitializer. The static
 * fields are evaluated when the class is first touched, so AppInitializer.init must already have
 * run, or getContext returns null and class initialization fails.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public class AppStorage {

    //磁盘存储
    public static File filesDir = AppInitializer.getInstance().getContext().getFilesDir();

    //内部缓存目录
    public static File cacheDir = AppInitializer.getInstance().getContext().getCacheDir();

    //外置sd卡
    public static File externalFilesDir = AppInitializer.getInstance().getContext().getExternalFilesDir(null);

    public static String rootDir = Environment.getExternalStorageDirectory() + "/sampleapp";

    /**
     * 20 MB, that is 20,971,520 bytes.
     */
    private static int maxCacheSize = 1024 * 1024 * 20;

    private static String imageDir = "/image/";

    private static String screenshotDir = "/image/screenshot/";

    private static String downloadDir = "/download/";

    private static String tempDir = "/temp/";

    private static String cacheSubDir = "/cache/";

    public static File getExternalDir(String path) {
        return AppInitializer.getInstance().getContext().getExternalFilesDir(path);
    }

    /**
     * Appends the cache segment to the given folder, so "RetrofitManager" resolves to
     * getExternalFilesDir("RetrofitManager/cache/").
     */
    public static File getCacheDirectory(String path) {
        return getExternalDir(path + cacheSubDir);
    }

}
