/*
 * Returns Glide's RequestManager for a Context; ImageLoader's loadModel and loadGif both get their
 * requests here.
 */
package unnamed;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public final class GlideUtil {
    /**
     * Glide's request manager for the context.
     */
    public static RequestManager getRequestManager(Context context) {
        return Glide.with(context);
    }
}
