// Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting) written from the app's calls.
package com.github.mikephil.charting.utils;

import android.os.Build;

/** Chart helpers. */
public final class Utils {
    private Utils() { }

    public static int getSDKInt() { return Build.VERSION.SDK_INT; }
}
