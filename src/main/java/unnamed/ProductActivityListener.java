package unnamed;

import android.app.Activity;

/**
 * The product module's entry points that the other modules open through UserManager.
 */
public interface ProductActivityListener {
    void onCreate(Activity activity);

    void finishProductMainIfShown();

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    boolean isSwitchEnabled();

    void onPageEnter(Activity activity);

    void clearCache();

    void setSwitchEnabled(boolean enable);

    void setupActivity(Activity activity, boolean isSetup);

    void teardownActivity(Activity activity, boolean isSetup);

    void onPostResume(Activity activity);

    void onBackPressed(Activity activity);

    /** Goes on to the selling page once the customer is identified. */
    default void jumpToMain(Activity activity) {
        onCreate(activity);
    }

    /** Leaves the identification result for the selling page. */
    default void exit(Activity activity) {
        onCreate(activity);
    }
}
