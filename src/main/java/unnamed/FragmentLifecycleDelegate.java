package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Writes a fragment's lifecycle and visibility changes to the debug log, tagged with the
 * fragment's class name, so the order in which screens come and go can be followed.
 */
public class FragmentLifecycleDelegate {

    private static final String TAG = "FragmentLifecycle";

    private final Fragment fragment;

    public FragmentLifecycleDelegate(Fragment fragment) {
        this.fragment = fragment;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        // "(restored)" marks a fragment recreated from saved state.
        log("onActivityCreated" + (savedInstanceState != null ? " (restored)" : ""));
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Only the orientation is logged from the new configuration.
        log("onConfigurationChanged orientation=" + newConfig.orientation);
    }

    public void onHiddenChanged(boolean hidden) {
        log("onHiddenChanged hidden=" + hidden);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        log("setUserVisibleHint visible=" + isVisibleToUser);
    }

    public void onDestroy() {
        log("onDestroy");
    }

    private void log(String event) {
        // The hash in hex tells apart instances of one fragment class, such as the pages of one
        // pager.
        LogUtil.d(TAG, fragment.getClass().getSimpleName() + "@" + Integer.toHexString(fragment.hashCode()) + " " + event);
    }
}
