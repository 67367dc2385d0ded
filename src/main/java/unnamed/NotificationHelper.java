/*
 * Checks whether the app may post notifications through NotificationManagerCompat and opens the
 * app's page in the system notification settings.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

/** Whether the app may post notifications, and the way to the system's notification settings. */
public class NotificationHelper {

    public static boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void openNotificationSettings(Activity activity) {
        // ACTION_APP_NOTIFICATION_SETTINGS exists from API 26. Where no activity handles it,
        // startActivity throws, and the error is logged instead of crashing the caller.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            LogUtil.error(e);
        }
    }
}
