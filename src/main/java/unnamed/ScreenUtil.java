/*
 * Reads screen size from the application context's display metrics. The metrics are fetched anew
 * on every call rather than cached, and they are given either in pixels or converted to dp.
 */
package unnamed;

import android.util.DisplayMetrics;

/**
 * Screen size read from the application context's display metrics.
 */
public class ScreenUtil {

    private static DisplayMetrics metrics() {
        // Needs AppHolder's context to be set; a null context throws NullPointerException here.
        return AppHolder.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /**
     * Same as getScreenWidth.
     */
    public static int getWidth() {
        return getScreenWidth();
    }

    public static int getWidthDp() {
        DisplayMetrics dm = metrics();
        // Pixels are divided by density and rounded: 1080 px at density 2.75 is 392.7, which gives
        // 393 dp.
        return Math.round(dm.widthPixels / dm.density);
    }

    public static int getHeightDp() {
        DisplayMetrics dm = metrics();
        return Math.round(dm.heightPixels / dm.density);
    }
}
