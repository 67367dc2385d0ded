/*
 * Starts an APK download through DownloadService, using a configuration assembled by the nested
 * Builder. start checks the title and a few permissions. It then either starts the service with
 * the config as an intent extra or, when a listener or custom DownloadTask is set, binds to the
 * service and hands config, task and listener to its binder once connected. stop asks the same
 * service to stop by sending another start intent that carries a flag.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.melnovan.update.UpdateConfig;
import com.melnovan.update.service.DownloadService;

public class AppUpdater {
    private Context context;

    private UpdateConfig config;
    private DownloadListener listener;
    private DownloadTask downloadTask;

    private ServiceConnection serviceConnection;

    /**
     * Each setter writes straight into one UpdateConfig and returns the builder. build passes that
     * same config object to the new updater.
     */
    public static class Builder {
        private UpdateConfig config;

        public Builder() {
            config = new UpdateConfig();
        }

        public Builder setDownloadUrl(String downloadUrl) {
            config.setApkPath(downloadUrl);
            return this;
        }

        /**
         * The title is required: start does nothing when it is null or empty.
         */
        public Builder setTitle(String title) {
            config.setTitle(title);
            return this;
        }

        public Builder setSilent(boolean isSilent) {
            config.setSilent(isSilent);
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            config.setCancelable(isCancelable);
            return this;
        }

        public Builder setDebug(boolean isDebug) {
            config.setShowNotification(isDebug);
            return this;
        }

        public Builder setVersionCode(Integer versionCode) {
            config.setVersionCode(versionCode);
            return this;
        }

        public Builder setShowNotification(boolean isShowNotification) {
            config.setShowNotification(isShowNotification);
            return this;
        }

        public AppUpdater build(Context context) {
            return new AppUpdater(context, config);
        }
    }

    public AppUpdater(Context context, UpdateConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Setting either a listener or a task switches start from a plain service start to a bound
     * connection.
     */
    public AppUpdater setListener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public AppUpdater setDownloadTask(DownloadTask downloadTask) {
        this.downloadTask = downloadTask;
        return this;
    }

    public void start() {
        if (config != null && !TextUtils.isEmpty(config.getTitle())) {
            if (context instanceof Activity) {
                // 检查权限申请
                if (!TextUtils.isEmpty(config.getVersion())) {
                    // The permission request uses request code 102. It runs only when the context
                    // is an Activity and the config has a version, and the service starts right
                    // after without waiting for the result.
                    PermissionHelper.ensurePermissions((Activity) context, 102);
                }
            }
            if (config.isAutoInstall()) {
                // Missing notification permission only logs a warning; the download still
                // proceeds.
                if (!PermissionHelper.isNotificationAllowed(context)) {
                    Log.w("AppUpdater", "Notification permission not enabled.");
                }
            }
            bindOrStartService();
        }
    }

    private void bindOrStartService() {
        Intent intent = new Intent(context, DownloadService.class);
        if (listener == null && downloadTask == null) {
            // With no callbacks the config travels as an intent extra, so UpdateConfig must be
            // storable in an Intent.
            intent.putExtra("app_update_config", config);
            context.startService(intent);
        } else {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    ((DownloadService.DownloadBinder) service)
                            .start(config, downloadTask, listener);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {

                }
            };
            // Binding goes through the application context, so the connection is not tied to an
            // Activity's lifetime. The connection object is kept in a field.
            context.getApplicationContext().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    public void stop() {
        stopService();
    }

    private void stopService() {
        Intent intent = new Intent(context, DownloadService.class);
        // Stopping is done with startService and a flag rather than stopService, so the service
        // handles the request itself. startService also starts the service if it is not running.
        intent.putExtra("stop_download_service", true);
        context.startService(intent);
    }
}
