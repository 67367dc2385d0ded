package unnamed;

import android.content.Context;

/**
 * The setup step of a location service, run before it is started.
 */
public interface LocationLifecycle {
    /**
     * Receives the context the service needs before it starts.
     */
    void init(Context context);
}
