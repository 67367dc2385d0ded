package com.zenvelix.account.ui.setting.system;

import com.zenvelix.account.R;
import com.zenvelix.common.data.api.VersionMatchQueryApi;
import com.zenvelix.common.data.entity.VersionEntity;
import com.zenvelix.common.ui.BaseAdPresenter;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import unnamed.AccountPrefs;
import unnamed.LogUtil;
import unnamed.ObjectResponse;
import unnamed.RequestSchedulers;
import unnamed.SessionTimer;
import unnamed.ToastHelper;

/** System settings: the staff member's online time and the manual check for a newer app version. */
public class SystemSettingPresenter extends BaseAdPresenter<SystemSettingContract.SystemSettingView> implements SystemSettingContract.IPresenter {
    /**
     * At most one interval runs; each call disposes the previous one before starting another.
     */
    private Disposable onlineTimer;

    /**
     * On each resume: once the store log-out's handover has ended the session, runs the log-out
     * through the ad (showAd); else shows the online time now and then at SessionTimer's refresh
     * interval while the screen lives.
     */
    public void onAdLoadFailed() {
        // Logged out: the log-out runs and the online time is not shown.
        if (!AccountPrefs.isLoggedIn()) {
            loadAd("LOGIN", true);
            return;
        }
        // Shown now because the interval's first tick comes only after one full interval.
        showOnlineTime();
        // Without this every resume would stack another timer.
        if (onlineTimer != null) {
            onlineTimer.dispose();
        }
        int tick = SessionTimer.getInstance().getRefreshInterval();
        // An interval of 0 or less shows the time once with no ticks.
        if (tick > 0) {
            // Ticks are handled on the main thread since they touch views; bindUntilDestroy ends
            // them with the screen.
            onlineTimer = Observable.interval(tick, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(view.<Long>bindUntilDestroy())
                    .subscribe(t -> showOnlineTime(), e -> LogUtil.d(e.getMessage()));
        }
    }

    private void showOnlineTime() {
        // A tick can arrive after the view is gone.
        if (view != null) {
            view.setOnlineTimeShow(SessionTimer.getInstance().formatElapsed());
        }
    }

    /** Asks the server for a newer version of this app type: shows the update dialog, or says this is the latest. */
    public void checkNewVersion() {
        // Both outcomes below hide the loading state before anything else.
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new VersionMatchQueryApi().build(), view.<ObjectResponse<VersionEntity>>bindUntilDestroy())
                .subscribe(response -> {
                    view.hideLoading();
                    // A failure shows the server's message; a success with no body or no newer
                    // version counts as latest.
                    if (!response.isSuccess()) {
                        ToastHelper.showErrorToast(response.getMessage());
                    } else if (response.getBody() != null && response.getBody().isNewVersion()) {
                        view.showVersion(response.getBody());
                    } else {
                        ToastHelper.showNormalToast(R.string.account_version_latest);
                    }
                }, throwable -> {
                    view.hideLoading();
                    ToastHelper.showErrorToast(R.string.common_request_error);
                });
    }
}
