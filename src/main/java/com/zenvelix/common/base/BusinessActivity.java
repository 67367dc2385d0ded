/*
 * Base activity that sets a white status bar with dark icons and ties the screen-saver idle timer
 * to its lifecycle and to touch input. It owns at most one loading dialog at a time. The idle
 * timer is scheduled on resume and on every touch release, and cancelled on pause. Activities
 * whose local class name contains the splash or launch tag are left out. Every loading call goes
 * through createLoading, which dismisses any dialog that is showing before creating a new one.
 */
package com.zenvelix.common.base;

import android.os.Bundle;
import android.view.MotionEvent;

import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.ui.activity.BaseActivity;
import com.zenvelix.common.R;

import unnamed.ContextHelper;
import unnamed.LoadingDialog;
import unnamed.ScreenSaverManager;

public abstract class BusinessActivity extends BaseActivity {

    public static final String TAG_SPLASH = "SplashActivity";
    public static final String TAG_LAUNCH = "LaunchADActivity";

    private LoadingDialog mLoadDialog;

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.white)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check is a substring test, so a class named SplashActivityV2 is excluded as well.
        if (!getLocalClassName().contains(TAG_SPLASH) && !getLocalClassName().contains(TAG_LAUNCH)) {
            ScreenSaverManager.getInstance().scheduleIdle();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!getLocalClassName().contains(TAG_SPLASH) && !getLocalClassName().contains(TAG_LAUNCH)) {
            ScreenSaverManager.getInstance().cancelIdle();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // Only a finger lift restarts the timer, so each completed touch pushes the idle
            // deadline back; the event is always passed on.
            case MotionEvent.ACTION_UP:
                if (!getLocalClassName().contains(TAG_SPLASH) && !getLocalClassName().contains(TAG_LAUNCH)) {
                    ScreenSaverManager.getInstance().scheduleIdle();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void showLoading() {
        // No message, and the dialog can be cancelled.
        createLoading(null, true);
    }

    public void showLoading(int resId, boolean cancelAble) {
        final String msg = getString(resId);
        createLoading(msg, cancelAble);
    }

    @Override
    public void showLoading(int resId) {
        final String msg = getString(resId);
        createLoading(msg, true);
    }

    @Override
    public void hideLoading() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }

    }

    private void createLoading(String message, boolean cancelable) {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
        // If the activity is no longer alive, no dialog is made and mLoadDialog keeps the old,
        // dismissed instance.
        if (ContextHelper.isContextAlive(this)) {
            mLoadDialog = new LoadingDialog(this, message);
            mLoadDialog.setCancelable(cancelable);
            mLoadDialog.show();
        }
    }

    protected LoadingDialog getLoadingDialog() {
        return mLoadDialog;
    }
}
