/*
 * MVP base activity with the same white status bar, idle timer rules and single loading dialog as
 * the plain business activity. It adds show/hide fragment switching inside one container. The
 * timer calls go through the public startCountDown and stopCountDown, which subclasses may
 * override. loadFragment keeps track of which fragment is showing in showFragment, hides that one,
 * and adds or shows the requested one.
 */
package com.zenvelix.common.base;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.mvp.BaseMvpActivity;
import com.zenvelix.common.R;

import unnamed.BaseView;
import unnamed.ContextHelper;
import unnamed.LoadingDialog;
import unnamed.ScreenSaverManager;

public abstract class BusinessMvpActivity<P extends BusinessPresenter> extends BaseMvpActivity<P> implements BaseView {

    public static final String TAG_SPLASH = "SplashActivity";
    public static final String TAG_LAUNCH = "LaunchADActivity";
    /**
     * Set in initParams; loadFragment uses it, so loadFragment must not run before initParams.
     */
    private FragmentManager mFragmentManager;
    /**
     * The fragment made visible by the last loadFragment call; null until the first call.
     */
    private Fragment showFragment;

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
        // The activity is skipped when its local class name contains either tag, by substring
        // match.
        if (!getLocalClassName().contains(TAG_SPLASH) && !getLocalClassName().contains(TAG_LAUNCH)) {
            startCountDown();
        }
    }

    @Override
    public void initParams() {
        super.initParams();
        mFragmentManager = getSupportFragmentManager();
    }

    /**
     * Example: load A adds A; then load B hides A and adds B; then load A again hides B and shows
     * A, without re-adding it. A null fragment is ignored.
     */
    public void loadFragment(int containerViewId, Fragment fragment, String tag) {
        if (fragment == null) return;

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // A fragment counts as new only if it is not added and its tag is free; otherwise it is
        // shown again.
        if (!fragment.isAdded() && getSupportFragmentManager().findFragmentByTag(tag) == null) {
            if (showFragment != null) {
                transaction.hide(showFragment).add(containerViewId, fragment, tag);
            } else {
                transaction.add(containerViewId, fragment, tag);
            }
        } else {
            if (showFragment != null) {
                // Reloading the fragment that is already showing just shows it, instead of hiding
                // and showing the same fragment.
                if (showFragment == fragment) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(showFragment).show(fragment);
                }
            } else {
                transaction.show(fragment);
            }
        }

        // This is recorded even when the activity is finishing, where the transaction is never
        // committed.
        showFragment = fragment;
        if (!isFinishing()) {
            transaction.commitAllowingStateLoss();
            // Running the pending transactions makes the switch take effect before this method
            // returns.
            getSupportFragmentManager().executePendingTransactions();
        }
    }

    @Override
    public void showLoading() {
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
        // If the activity is no longer alive, no dialog is made and the old, dismissed one stays
        // referenced.
        if (ContextHelper.isContextAlive(this)) {
            mLoadDialog = new LoadingDialog(this, message);
            mLoadDialog.setCancelable(cancelable);
            mLoadDialog.show();
        }
    }

    protected LoadingDialog getLoadingDialog() {
        return mLoadDialog;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!getLocalClassName().contains(TAG_SPLASH) && !getLocalClassName().contains(TAG_LAUNCH)) {
            stopCountDown();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Each finger lift restarts the countdown, so the screen saver starts only after a
                // stretch with no touches.
                if (!getLocalClassName().contains(TAG_SPLASH) && !getLocalClassName().contains(TAG_LAUNCH)) {
                    startCountDown();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void startCountDown() {
        ScreenSaverManager.getInstance().scheduleIdle();
    }

    public void stopCountDown() {
        ScreenSaverManager.getInstance().cancelIdle();
    }
}
