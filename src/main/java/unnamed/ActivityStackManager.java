package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities, oldest first, and finishes them by class.
 * <p>
 * The Application calls {@link #register(Application)} once; from then on every activity is added
 * when it is created and dropped when it is destroyed. All calls are made on the main thread.
 */
public class ActivityStackManager {

    /**
     * Kept in order of creation. An activity stays listed until onActivityDestroyed, even while it
     * is finishing, which is why lookups skip finishing ones.
     */
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    /** Called once by the Application at start. */
    public static synchronized void register(Application application) {
        // Drops anything left over from an earlier register call.
        ACTIVITIES.clear();
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                ACTIVITIES.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }
        });
    }

    /**
     * True when an activity of this class is open and not finishing.
     */
    public static boolean contains(Class<? extends Activity> cls) {
        for (Activity activity : ACTIVITIES) {
            // The class must match exactly, so subclasses of cls do not count.
            if (activity.getClass() == cls && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same as contains.
     */
    public static boolean isActive(Class<? extends Activity> cls) {
        return contains(cls);
    }

    /**
     * Same as contains.
     */
    public static boolean isActivityExists(Class<? extends Activity> cls) {
        return contains(cls);
    }

    /**
     * Same as contains.
     */
    public static boolean isActivityExistsInStack(Class<? extends Activity> cls) {
        return contains(cls);
    }

    /**
     * Finishes every open activity of this class.
     */
    public static void finishActivity(Class<? extends Activity> cls) {
        // Loops over a copy, so entries removed from ACTIVITIES during the loop cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (activity.getClass() == cls) {
                finishOne(activity);
            }
        }
    }

    public static void finishActivity(Activity activity) {
        finishOne(activity);
    }

    /**
     * Same as finishActivity.
     */
    public static void finish(Class<? extends Activity> cls) {
        finishActivity(cls);
    }

    /**
     * Same as finishActivity.
     */
    public static void remove(Class<? extends Activity> cls) {
        finishActivity(cls);
    }

    /**
     * Finishes every open activity that is not of this class.
     */
    public static void finishOtherActivities(Class<? extends Activity> cls) {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (activity.getClass() != cls) {
                finishOne(activity);
            }
        }
    }

    /**
     * Leaves only activities of this class open, so it becomes the bottom of the stack.
     */
    public static void clearTo(Class<? extends Activity> cls) {
        // If no activity of cls is open, every activity is finished.
        finishOtherActivities(cls);
    }

    public static void finishAll() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            finishOne(activity);
        }
    }

    /**
     * Finishes every activity and ends the process.
     */
    public static void exitApp() {
        finishAll();
        // finishAll only asks the activities to finish. The process is ended right after, so their
        // onDestroy may not run.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    private static void finishOne(Activity activity) {
        // Skips null and activities that are already finishing, so repeated calls finish each
        // activity only once.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }
}
