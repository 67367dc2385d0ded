/*
 * Holds the Application and a weak handle on the activity most recently created, started or
 * resumed, so other code can reach them without keeping them alive. After getInstance, init must
 * run once with any context. It registers lifecycle callbacks whose created, started and resumed
 * events pass their activity to setCurrentActivity, and getCurrentActivity reads the result.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * Application lifecycle listener which tracks current {@link Activity} using {@link WeakReference}
 * thus preventing memory leaks.
 */
public final class ActivityTracker {

    /**
     * Static and volatile so getApplication can read it without the lock; a non-null value also
     * means init has already run.
     */
    private static volatile Application application;
    private WeakReference<Activity> currentActivity;

    private ActivityTracker() {
        // Enforce singleton.
    }

    /**
     * Synchronized so that racing calls register the callbacks only once; later calls return at
     * once. The cast throws if the context's application context is not an Application.
     */
    public synchronized void init(Context context) {
        if (application != null) {
            return;
        }
        application = (Application) context.getApplicationContext();
        registerCallbacks();
    }

    public Activity getCurrentActivity() {
        // Reading the field once keeps the null check and get() on the same reference. Returns
        // null before any lifecycle event or after the activity is collected; pause, stop and
        // destroy events never clear it.
        WeakReference<Activity> reference = currentActivity;
        return reference == null ? null : reference.get();
    }

    private void registerCallbacks() {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                setCurrentActivity(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private void setCurrentActivity(Activity activity) {
        WeakReference<Activity> reference = currentActivity;
        if (reference != null) {
            // Created, started and resumed for one activity reach this method three times but
            // build only one reference; a different activity clears the old reference first.
            if (reference.get() == activity) return;
            reference.clear();
        }
        currentActivity = new WeakReference<>(activity);
    }

    private static class InstanceHolder {

        private static ActivityTracker instance = new ActivityTracker();
    }

    public static ActivityTracker getInstance() {
        return InstanceHolder.instance;
    }

    public static Application getApplication() {
        return application;
    }
}
