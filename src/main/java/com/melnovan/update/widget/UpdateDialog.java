/*
 * Shows a centered popup that offers an app update and runs the download and install from its
 * start button. Callers set the version, log, size, URL and force flag through the setters, then a
 * tap builds a new AppUpdater whose listener callbacks update the progress layout, the button text
 * and mDownloadStatus. That status field is shared state: idle or failed starts a fresh download,
 * ready-to-install hands the saved file to ApkInstaller, and any other value ignores the tap. A
 * speed timer started with each download posts text to mHandler and is stopped on finish, error,
 * cancel or destroy.
 */
package com.melnovan.update.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.melnovan.update.R;
import com.zenvelix.popwindow.basepopup.BasePopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

import unnamed.ApkInstaller;
import unnamed.AppUpdater;
import unnamed.DownloadListener;
import unnamed.HttpDownloader;
import unnamed.NetSpeedCalculator;
import unnamed.NetSpeedTimer;

public class UpdateDialog extends BasePopupWindow implements View.OnClickListener {
    private static final String TAG = "UpdateDialog";
    private TextView mTvVersion;
    private TextView mTvContent;
    private TextView mTvNet;
    private TextView mTvUseSize;
    private TextView mTvTotalSize;
    private TextView mTvTime;
    private ProgressBar mProgressView;
    private TextView mTvStart;
    private ImageView mIvClose;
    private ConstraintLayout mLayoutProgress;
    // -1: idle, 2: downloading, 8: ready to install, 16: failed
    private int mDownloadStatus = -1;
    /**
     * Size in bytes, used only to turn a percentage into downloaded megabytes; left at 0 when
     * setTotalSize is never called, so the used size then always shows 0.
     */
    private long mTotalSize = 0;

    /**
     * Read by onBackPressed to decide whether the back key may close the popup.
     */
    private boolean isForce;

    private NetSpeedTimer mNetSpeedTimer;
    private String mDownloadUrl;
    AppUpdater mAppUpdater;
    /**
     * Set only in onFinish and read when the ready-to-install tap calls ApkInstaller.
     */
    File mFile;
    private int mVersionCode;

    Context mCurrentContext;

    /**
     * Binds the widgets and routes taps on the start button and the close icon to onClick.
     */
    public UpdateDialog(Context context) {
        super(context);
        mCurrentContext = context;
        mTvVersion = findViewById(R.id.tv_version);
        mTvContent = findViewById(R.id.tv_content);
        mTvNet = findViewById(R.id.tv_net);
        mTvUseSize = findViewById(R.id.tv_use_size);
        mTvTotalSize = findViewById(R.id.tv_total_size);
        mTvTime = findViewById(R.id.tv_time);
        mProgressView = findViewById(R.id.pb_progress);
        mTvStart = findViewById(R.id.tv_start);
        mIvClose = findViewById(R.id.iv_close);
        mLayoutProgress = findViewById(R.id.layout_progress);
        mTvStart.setOnClickListener(this);
        mIvClose.setOnClickListener(this);
        setPopupGravity(Gravity.CENTER);
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.update_dialog);
    }


    public void setVersionName(String versionName) {
        if (!TextUtils.isEmpty(versionName)) {
            mTvVersion.setText(versionName);
        }

    }


    /**
     * A null or non-numeric code makes parseInt throw, and the catch stores 0 instead.
     */
    public void setVersionCode(String code) {
        try {
            mVersionCode = Integer.parseInt(code);
        } catch (Exception e) {
            mVersionCode = 0;
        }
    }

    public void setUpdateLog(CharSequence content) {
        mTvContent.setText(content);
        // Only null hides the text view; an empty string leaves it visible.
        mTvContent.setVisibility(content == null ? View.GONE : View.VISIBLE);
    }


    public void setTotalSize(long totalSize) {
        this.mTotalSize = totalSize;
        // Integer division truncates to whole megabytes, e.g. 5,500,000 bytes gives 5,500,000 /
        // 1024 = 5371, then 5371 / 1024 = 5.
        mTvTotalSize.setText(mCurrentContext.getString(R.string.update_total_size, totalSize / 1024 / 1024));
    }

    /**
     * Passing false only shows the close icon and clears the flag; it does not remove the key
     * listener or outside-touch settings set by an earlier true call.
     */
    public void setForceUpdate(boolean isForce) {
        mIvClose.setVisibility(isForce ? View.GONE : View.VISIBLE);
        this.isForce = isForce;
        if (isForce) {
            // The content view must be focusable in touch mode to receive key events, so that the
            // listener below sees the back key.
            getContentView().setFocusable(true);
            getContentView().setFocusableInTouchMode(true);
            getPopupWindow().setOutsideTouchable(false);
            getContentView().setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Consumes only the back key and lets every other key through.
                    return keyCode == KeyEvent.KEYCODE_BACK;
                }
            });
            setOutSideDismiss(false);
        }
    }

    public void setDownloadUrl(String apkUrl) {
        this.mDownloadUrl = apkUrl;
    }


    @Override
    public void onClick(View v) {
        if (v == mIvClose) {
            // Stops any running download before the popup goes away, so closing also ends it.
            if (mAppUpdater != null) {
                mAppUpdater.stop();
            }
            dismiss();
        } else if (v == mTvStart) {
            handleDownloadStatus();
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void handleDownloadStatus() {
        // Taps during a download (status 2) fall to the default case and do nothing.
        switch (mDownloadStatus) {
            case -1:
            case 16:
                handleReDownload();
                break;
            case 8:
                // The provider authority is the app's package name followed by ".fileProvider".
                ApkInstaller.install(mCurrentContext, mFile, getContext().getPackageName() + ".fileProvider");
                break;
            default:
                break;
        }
    }

    private void handleReDownload() {
        String fileName = "app.apk";
        // A new updater is built on every retry, so each attempt has its own listener and
        // settings.
        AppUpdater config = new AppUpdater.Builder()
                .setDownloadUrl(mDownloadUrl)
                .setShowNotification(true)
                .setSilent(false)
                .setVersionCode(mVersionCode)
                .setTitle(fileName)
                .setCancelable(true)
                .build(getContext());
        mAppUpdater = config;
        mAppUpdater.setDownloadTask(HttpDownloader.create())
                .setListener(new DownloadListener() {
                    @Override
                    public void onDownloading(boolean isDownloading) {
                        if (isDownloading) {
                            Toast.makeText(getContext(), "已经在下载中,请勿重复下载。", Toast.LENGTH_SHORT).show();
                        }
                    }


                    @Override
                    public void onStart(String title) {
                        mLayoutProgress.setVisibility(View.VISIBLE);
                        mProgressView.setProgress(0);
                        initNewWork();
                        mTvUseSize.setText(mCurrentContext.getString(R.string.update_use_size, 0));
                        mTvStart.setText(R.string.update_running);
                    }


                    @Override
                    public void onProgress(long progress, long max, boolean changeInMainThread) {
                        if (changeInMainThread) {
                            mDownloadStatus = 2;
                            // Converts to a whole percent, e.g. progress 512 of max 2048 gives
                            // 0.25 * 100 = 25.
                            int currentProgress = Math.round(progress * 1.0f / max * 100.0f);
                            mProgressView.setProgress(currentProgress);
                            // Used size is derived from the percent and mTotalSize, not from the
                            // byte count passed in.
                            mTvUseSize.setText(getUseZie(currentProgress));
                        }

                    }

                    @Override
                    public void onFinish(File file) {
                        if (mNetSpeedTimer != null) {
                            mNetSpeedTimer.stop();
                        }
                        // Moving to 8 makes the next start tap install mFile instead of
                        // downloading.
                        mDownloadStatus = 8;
                        mLayoutProgress.setVisibility(View.GONE);
                        mTvStart.setText(R.string.update_successful);
                        mFile = file;
                    }

                    @Override
                    public void onError(Exception e) {

                        if (mNetSpeedTimer != null) {
                            mNetSpeedTimer.stop();
                        }
                        // Moving to 16 makes the next start tap build and start a fresh download.
                        mDownloadStatus = 16;
                        mLayoutProgress.setVisibility(View.GONE);
                        mTvStart.setText(R.string.update_failed);
                    }

                    @Override
                    public void onCancel() {
                        if (mNetSpeedTimer != null) {
                            mNetSpeedTimer.stop();
                        }
                        // Returns to idle so the next tap starts over; the button text is left
                        // unchanged.
                        mDownloadStatus = -1;
                        mLayoutProgress.setVisibility(View.GONE);
                    }
                });
        mAppUpdater.start();
    }

    private String getUseZie(int progress) {
        // Example: a mTotalSize of 10,485,760 at 25 percent gives 2,621,440 bytes, which the two
        // divisions turn into 2 megabytes.
        long jinduSize = mTotalSize * progress / 100;
        return mCurrentContext.getString(R.string.update_use_size, jinduSize / 1024 / 1024);
    }


    private void initNewWork() {
        // Each download start creates and starts a new timer that reports to mHandler.
        mNetSpeedTimer = new NetSpeedTimer(mCurrentContext, new NetSpeedCalculator(), mHandler)
                .setPeriod(100).setDelay(300);
        mNetSpeedTimer.start();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only messages with this what value are handled, and their obj is expected to be the
            // speed text as a String.
            if (msg.what == 101010) {
                String speed = (String) msg.obj;
                mTvNet.setText(speed);
            }
        }
    };


    @Override
    public void onDestroy() {
        // The timer is stopped before the handler reference is cleared and the updater stopped.
        if (mNetSpeedTimer != null) {
            mNetSpeedTimer.stop();
        }
        mHandler = null;
        if (mAppUpdater != null) {
            mAppUpdater.stop();
        }
        super.onDestroy();

    }

    @Override
    public boolean onBackPressed() {
        // A forced update returns false here, while a normal one returns true.
        if (isForce) {
            return false;
        }
        return true;
    }

    public interface ClickListener {
        public static final int TYPE_CANCEL = 1;

        void onClick(int position);
    }

}
