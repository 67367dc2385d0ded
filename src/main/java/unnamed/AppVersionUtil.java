/*
 * Reads this app's own PackageInfo and ApplicationInfo through the context AppInitializer holds.
 * The version methods return "" or 0 when the package lookup fails.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The installed app's version, read from the package manager.
 */
public class AppVersionUtil {

    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null ? "" : info.versionName;
    }

    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    public static String getBuildType() {
        Context context = AppInitializer.getInstance().getContext();
        // Decides from the installed package's debuggable flag, not from a build variant name:
        // flags containing FLAG_DEBUGGABLE give "debug", anything else "release".
        return (context.getApplicationInfo().flags & android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? "debug" : "release";
    }

    private static PackageInfo packageInfo() {
        Context context = AppInitializer.getInstance().getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
