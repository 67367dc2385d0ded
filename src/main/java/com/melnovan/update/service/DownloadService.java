/*
 * Requests arrive either as a start intent carrying a config or a stop extra, or through the bound
 * DownloadBinder; both paths end in startDownload on the main thread. startDownload refuses a
 * second download while one is current, picks a file name and directory, and starts a Session that
 * drives a DownloadTask. The task may call back from any thread, so each Session posts its
 * callbacks to the main handler; that is why current and the session fields need no locks. A
 * session retries errors while retries remain. On finish, final error or cancel, it clears current
 * and stops the service.
 */
package com.melnovan.update.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.melnovan.update.UpdateConfig;

import java.io.File;

import unnamed.ApkInstaller;
import unnamed.DownloadListener;
import unnamed.DownloadTask;
import unnamed.HttpDownloader;

/**
 * Downloads the APK named by an {@link UpdateConfig}, retrying on failure, and optionally installs it.
 */
public class DownloadService extends Service {

    private static final String TAG = "DownloadService";
    private static final String EXTRA_CONFIG = "app_update_config";
    private static final String EXTRA_STOP = "stop_download_service";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final DownloadBinder binder = new DownloadBinder();
    /** The running download; read and written on the main thread only. */
    private Session current;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A stop request wins over any config carried in the same intent.
            if (intent.getBooleanExtra(EXTRA_STOP, false)) {
                stop();
            } else {
                UpdateConfig config = intent.getParcelableExtra(EXTRA_CONFIG);
                if (config != null) {
                    // Intent starts carry no task or listener, so the default downloader is used
                    // and no one is told of progress.
                    startDownload(config, null, null);
                }
            }
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (current != null) {
            // Cancels the running task when the service is destroyed.
            current.task.cancel();
        }
        super.onDestroy();
    }

    /** Binder handed to bound clients. */
    public class DownloadBinder extends Binder {

        public void start(UpdateConfig config, DownloadTask task, DownloadListener listener) {
            // On the main thread the download starts at once; otherwise it is posted, so
            // startDownload always runs on the main thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                startDownload(config, task, listener);
            } else {
                mainHandler.post(() -> startDownload(config, task, listener));
            }
        }
    }

    private void startDownload(UpdateConfig config, DownloadTask task, DownloadListener listener) {
        boolean busy = current != null;
        if (listener != null) {
            // The listener first learns whether another download was already running; true means
            // this request is dropped.
            listener.onDownloading(busy);
        }
        if (busy) {
            Log.w(TAG, "A download is already running.");
            return;
        }
        String url = config.getApkPath();
        // With no URL, the request ends with an error and the service asks to stop.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onError(new IllegalArgumentException("No download URL"));
            }
            stopSelf();
            return;
        }
        String fileName = config.getFileName();
        // Falls back from the config's name to the URL's last path segment, then to the package
        // name plus ".apk". For example, .../files/pos-2.apk?sig=1 gives pos-2.apk, since the
        // query is not part of the path.
        if (TextUtils.isEmpty(fileName)) {
            fileName = Uri.parse(url).getLastPathSegment();
            if (TextUtils.isEmpty(fileName)) {
                fileName = getPackageName() + ".apk";
            }
        }
        File dir = getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, in which case the
        // app cache directory is used.
        if (dir == null) {
            dir = getCacheDir();
        }
        Session session = new Session(config, task != null ? task : HttpDownloader.create(), listener,
                url, dir.getAbsolutePath(), fileName);
        // Set before run, so any callback that arrives for this session finds it current.
        current = session;
        session.run();
    }

    /**
     * Marks the session as canceled, so an error reported after the cancel is treated as a cancel
     * rather than retried.
     */
    private void stop() {
        if (current != null) {
            // The session stops the service once its task reports onCancel.
            current.canceled = true;
            current.task.cancel();
        } else {
            stopSelf();
        }
    }

    private void finish(Session session) {
        // An older session finishing late neither clears a newer one nor stops the service.
        if (current == session) {
            current = null;
            stopSelf();
        }
    }

    /** One download: forwards task events to the listener on the main thread and retries errors. */
    private final class Session implements DownloadTask.DownloadCallback {
        final UpdateConfig config;
        final DownloadTask task;
        final DownloadListener listener;
        final String url;
        final String target;
        final String fileName;
        /**
         * Clamped to 0, so a negative retry count means a single attempt.
         */
        int retriesLeft;
        boolean canceled;
        /**
         * Guards onStart, so a retry does not announce the start to the listener again.
         */
        boolean started;
        /**
         * -1 matches no real percent, so the first measurable progress counts as a change.
         */
        int lastPercent = -1;
        long lastProgressTime;

        Session(UpdateConfig config, DownloadTask task, DownloadListener listener, String url,
                String target, String fileName) {
            this.config = config;
            this.task = task;
            this.listener = listener;
            this.url = url;
            this.target = target;
            this.fileName = fileName;
            this.retriesLeft = Math.max(0, config.getRetryCount());
        }

        void run() {
            // Each retry calls this again with the same task and arguments.
            task.download(url, target, fileName, config.getExtras(), this);
        }

        @Override
        public void onStart(String target) {
            mainHandler.post(() -> {
                if (!started) {
                    started = true;
                    if (listener != null) {
                        listener.onStart(url);
                    }
                }
            });
        }

        @Override
        public void onProgress(long progress, long max) {
            mainHandler.post(() -> {
                boolean changed = false;
                long now = System.currentTimeMillis();
                // A change is reported at most every 200 ms, except at completion; with an unknown
                // size (max of 0 or less), changed stays false. For example, 512 of 2048 bytes
                // gives 25%, and a later 520 of 2048 also rounds to 25, so it is not a change.
                if (max > 0 && (now - lastProgressTime >= 200 || progress >= max)) {
                    int percent = Math.round(progress * 100.0f / max);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        lastProgressTime = now;
                        changed = true;
                    }
                }
                if (listener != null) {
                    // The listener gets every event; changed tells it whether the percent moved.
                    listener.onProgress(progress, max, changed);
                }
            });
        }

        @Override
        public void onFinish(File file) {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onFinish(file);
                }
                if (config.isAutoInstall()) {
                    // The authority string passed is the package name plus ".fileProvider".
                    ApkInstaller.install(DownloadService.this, file, getPackageName() + ".fileProvider");
                }
                finish(this);
            });
        }

        @Override
        public void onError(Exception e) {
            mainHandler.post(() -> {
                // An error after stop() is reported as a cancel: onCancel posts again and finishes
                // the session there.
                if (canceled) {
                    onCancel();
                    return;
                }
                // Only the current session retries. lastPercent is reset so the restarted download
                // reports its progress from the start.
                if (retriesLeft > 0 && current == this) {
                    retriesLeft--;
                    Log.w(TAG, "Download failed, retrying (" + retriesLeft + " left)", e);
                    lastPercent = -1;
                    run();
                    return;
                }
                Log.e(TAG, "Download failed", e);
                if (listener != null) {
                    listener.onError(e);
                }
                finish(this);
            });
        }

        @Override
        public void onCancel() {
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onCancel();
                }
                finish(this);
            });
        }
    }
}
