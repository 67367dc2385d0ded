package unnamed;

import android.app.Activity;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * What a search screen does when it comes back to the front: the keyboard it left open is hidden.
 */
public class ActivityHelper {

    /**
     * Hides the soft keyboard for the given activity.
     */
    public static void onRestart(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }
}
