package unnamed;

import android.app.Application;
import android.content.Context;

/**
 * Holds the Application so code without a Context of its own can reach one.
 */
public class AppHolder {

    private static Application application;

    public static void init(Application app) {
        setApplication(app);
    }

    public static void setApplication(Application app) {
        // Null never clears an Application already stored.
        if (app != null) {
            application = app;
        }
    }

    /**
     * The stored Application, or the one AppInitializer was given when nothing was stored here.
     */
    public static Context getContext() {
        if (application != null) {
            return application;
        }
        return AppInitializer.getInstance().getContext();
    }
}
