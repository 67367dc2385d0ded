/*
 * Offers two permission paths. ensurePermissions checks three fixed permissions; if any is
 * missing, it asks for all of them and returns false. request(...).callback(...).start() expands
 * group names and finds the permissions still missing. When some are missing, it adds a headless
 * RequestFragment to the front FragmentActivity; the fragment turns the system's answer into
 * onGranted or onDenied and removes itself. isNotificationAllowed separately reads the
 * notification setting through NotificationManager and AppOps.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public final class PermissionHelper {

    private static String[] requiredPermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE};

    public static boolean ensurePermissions(Activity act, int requestCode) {
        int readP = checkPermission(act, Manifest.permission.READ_EXTERNAL_STORAGE);
        int writeP = checkPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readPhone = checkPermission(act, Manifest.permission.READ_PHONE_STATE);
        // 0 is PackageManager.PERMISSION_GRANTED. The request re-asks for all three entries of
        // requiredPermissions, including any already granted.
        if (readP != 0 || writeP != 0 || readPhone != 0) {
            ActivityCompat.requestPermissions(act, requiredPermissions, requestCode);
        } else {
            return true;
        }

        return false;
    }

    public static int checkPermission(Activity act, String permission) {
        return ContextCompat.checkSelfPermission(act, permission);
    }

    public static boolean isNotificationAllowed(Context context) {
        // From API 26, an importance of IMPORTANCE_NONE means notifications are off, so the result
        // is false without the AppOps check.
        if (Build.VERSION.SDK_INT >= 26) {
            final NotificationManager nm = (NotificationManager) context.getSystemService(
                    Context.NOTIFICATION_SERVICE);
            if (nm.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }
        if (Build.VERSION.SDK_INT >= 19) {
            final AppOpsManager aom = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            final ApplicationInfo appInfo = context.getApplicationInfo();
            final String pkg = context.getApplicationContext().getPackageName();
            final int uid = appInfo.uid;
            try {
                // checkOpNoThrow and OP_POST_NOTIFICATION are hidden, so they are reached by reflection
                Class<?> cls = Class.forName(AppOpsManager.class.getName());
                // The field is static, so the argument to get is ignored. Any reflection failure,
                // such as a missing field or method, goes to the catch and returns false.
                int val = (Integer) cls.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class);
                return (Integer) cls.getMethod("checkOpNoThrow", int.class, int.class, String.class)
                        .invoke(aom, val, uid, pkg) == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                Log.w("AppUpdater", e);
                return false;
            }
        }
        // Below API 19 there is no AppOps check, so notifications count as allowed.
        return true;
    }


    /** Told once whether all the requested permissions were granted. */
    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    public static Request request(String... permissions) {
        return new Request(permissions);
    }

    /**
     * One permission request: asks the system for the permissions not yet granted, from the
     * activity in front, and reports the outcome to its callback.
     */
    public static final class Request {
        private final String[] permissions;
        private PermissionCallback callback;

        Request(String[] permissions) {
            List<String> expanded = new ArrayList<>();
            // For example, ("STORAGE", "CAMERA") becomes READ_EXTERNAL_STORAGE,
            // WRITE_EXTERNAL_STORAGE, CAMERA; any other string passes through unchanged, and
            // duplicates are kept.
            for (String permission : permissions) {
                // a group name stands for the group's permissions
                if ("CAMERA".equals(permission)) {
                    expanded.add(Manifest.permission.CAMERA);
                } else if ("STORAGE".equals(permission)) {
                    expanded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    expanded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    expanded.add(permission);
                }
            }
            this.permissions = expanded.toArray(new String[0]);
        }

        public Request callback(PermissionCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * callback must be set before start, because every branch calls it.
         */
        public void start() {
            Activity activity = ActivityTracker.getInstance().getCurrentActivity();
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                // The grant state is checked against the application context, while asking needs
                // the front activity.
                if (ContextCompat.checkSelfPermission(AppHolder.getContext(), permission) != 0) {
                    missing.add(permission);
                }
            }
            if (missing.isEmpty()) {
                callback.onGranted();
            } else if (activity instanceof FragmentActivity) {
                RequestFragment fragment = new RequestFragment();
                fragment.request = this;
                ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                        .add(fragment, "permission_request").commitNowAllowingStateLoss();
                // commitNowAllowingStateLoss attaches the fragment synchronously, so
                // requestPermissions can be called on it at once. The fixed request code 1 works
                // because each fragment serves one Request.
                fragment.requestPermissions(missing.toArray(new String[0]), 1);
            } else {
                // With no front FragmentActivity (null or a plain Activity), nothing can be asked,
                // so the request reports denied.
                callback.onDenied();
            }
        }
    }

    /** Receives the system's answer for a Request. */
    public static final class RequestFragment extends Fragment {
        Request request;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // An empty grantResults, as when the request is interrupted, counts as denied;
            // otherwise every result must be 0 (granted).
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == 0;
            }
            // The fragment removes itself before reporting, so each answer detaches its own
            // fragment.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (request != null) {
                if (granted) {
                    request.callback.onGranted();
                } else {
                    request.callback.onDenied();
                }
            }
        }
    }
}
