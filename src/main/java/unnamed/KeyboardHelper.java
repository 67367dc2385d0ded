package unnamed;

import android.app.Activity;
import android.view.WindowManager;

import com.blankj.utilcode.util.KeyboardUtils;

/**
 * The soft keyboard of a screen: resizes the screen for it, tells its height as it opens and
 * closes, and hides it.
 */
public class KeyboardHelper {

    /** Tells the keyboard's height, 0 when it closes. */
    public interface HeightListener {
        void onHeightChanged(int height);
    }

    /** The screen resizes for the keyboard, which starts hidden. */
    public static void init(Activity activity) {
        // ADJUST_RESIZE shrinks the window so fields above the keyboard stay reachable;
        // STATE_HIDDEN keeps it closed when the screen opens.
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    public static void addListener(Activity activity, HeightListener listener) {
        KeyboardUtils.registerSoftInputChangedListener(activity, listener::onHeightChanged);
    }

    public static boolean isShowing(Activity activity) {
        return KeyboardUtils.isSoftInputVisible(activity);
    }

    public static void hide(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }
}
