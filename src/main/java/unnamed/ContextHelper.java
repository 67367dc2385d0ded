package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Tells whether a context can still show UI.
 */
public class ContextHelper {

    /**
     * False for null and for an activity (or a wrapper of one) that is finishing or destroyed;
     * true for any other context.
     */
    public static boolean isContextAlive(Context context) {
        if (context == null) {
            return false;
        }
        Context base = context;
        // Unwraps ContextWrappers down to an Activity. It stops at a null base or one that returns
        // itself, which would otherwise loop forever.
        while (!(base instanceof Activity) && base instanceof ContextWrapper) {
            Context next = ((ContextWrapper) base).getBaseContext();
            if (next == null || next == base) {
                break;
            }
            base = next;
        }
        if (base instanceof Activity) {
            Activity activity = (Activity) base;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        // Application, service and other non-Activity contexts are always treated as alive.
        return true;
    }
}
