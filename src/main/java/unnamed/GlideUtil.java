package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideUtil {
    /**
     * The cast throws ClassCastException unless Glide returns a GlideRequestManager.
     */
    public static GlideRequestManager getRequestManager(Context context) {
        return (GlideRequestManager) Glide.with(context);
    }
}
