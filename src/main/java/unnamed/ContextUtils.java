package unnamed;

import android.content.Context;

/** Tells whether a context (an activity) can still show UI. */
public class ContextUtils {

    public static boolean isContextAlive(Context context) {
        return ContextHelper.isContextAlive(context);
    }
}
