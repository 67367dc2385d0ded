/*
 * Multiplies dp by the system display density and rounds to the nearest pixel; dp, dpToPx and
 * toPixels return the same. For example, 10 dp at density 2.75 gives 27.5, which rounds to 28.
 */
package unnamed;

import android.content.res.Resources;

/**
 * Converts density-independent pixels to pixels with the screen's density.
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int toPixels(float dp) {
        return dp2px(dp);
    }
}
