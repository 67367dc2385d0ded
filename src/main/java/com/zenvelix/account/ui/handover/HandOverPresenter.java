/*
 * Presenter behind HandOverActivity. afterInit fixes the shift end at the server-clock time when
 * the screen opens and shows the summary. handOver sends the login time and that same end to the
 * server. On success it plays a voice prompt, clears the stored account data and asks the view to
 * leave. The end that is shown and the end that is sent are therefore equal, however long the user
 * waits before tapping.
 */
package com.zenvelix.account.ui.handover;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.HandOverEntity;
import com.zenvelix.account.ui.setting.system.SystemSettingActivity;
import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.data.entity.VoiceBroadCastType;

import io.reactivex.functions.Consumer;
import unnamed.AccountPrefs;
import unnamed.ActivityStackManager;
import unnamed.HandOverRequest;
import unnamed.ObjectResponse;
import unnamed.RequestSchedulers;
import unnamed.ServerClock;
import unnamed.ToastHelper;
import unnamed.VoiceManager;

/**
 * Records the shift handover on the server, then ends the session (forgetting the store when told).
 */
public class HandOverPresenter extends BusinessPresenter<HandOverContract.View> implements HandOverContract.IPresenter {
    /**
     * Read from the clear_store_id extra in init and passed to AccountPrefs.clear after a
     * successful handover.
     */
    private boolean clearStoreId;
    /**
     * Set in afterInit. If handOver ran before afterInit, the field's default of 0 would be sent
     * as the shift end.
     */
    private long shiftEnd;

    @Override
    public void init(Bundle bundle) {
        super.init(bundle);
        // A missing bundle or a missing extra both mean false.
        clearStoreId = bundle != null && bundle.getBoolean("clear_store_id", false);
    }

    @Override
    public void afterInit(Bundle extras) {
        shiftEnd = ServerClock.getInstance().currentTimeMillis();
        // A missing user or store shows an empty name instead of throwing. Each getter is called
        // twice, once for the check and once for the value.
        view.showSummary(AccountPrefs.getUserInfo() == null ? "" : AccountPrefs.getUserInfo().user_name,
                AccountPrefs.getStore() == null ? "" : AccountPrefs.getStore().store_name,
                AccountPrefs.getLoginTime(), shiftEnd);
    }

    public void handOver() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new HandOverRequest(AccountPrefs.getLoginTime(), shiftEnd).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<HandOverEntity>>() {
                    @Override
                    public void accept(ObjectResponse<HandOverEntity> response) throws Exception {
                        view.hideLoading();
                        // On a failed response nothing is cleared and the screen stays open, so
                        // the tap can be retried.
                        if (!response.isSuccess()) {
                            ToastHelper.showErrorToast(response.getMessage());
                            return;
                        }
                        // Both entrances forget the store; the store log-out is the one opened from the system settings.
                        VoiceManager.playVoice(ActivityStackManager.isActivityExists(SystemSettingActivity.class)
                                ? VoiceBroadCastType.TYPE_ACCOUNT_LOGOUT : VoiceBroadCastType.TYPE_ACCOUNT_HANDOVER);
                        // The stored data is cleared before toLogin, so it is gone by the time the
                        // view finishes.
                        AccountPrefs.clear(clearStoreId);
                        view.toLogin();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // Shows the throwable's own message when it has one, and otherwise the
                        // generic request error string.
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.common_request_error);
                        }
                    }
                });
    }
}
