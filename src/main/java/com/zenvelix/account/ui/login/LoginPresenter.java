/*
 * Runs the QR-code login screen. It fetches a login QR payload and request number, draws the
 * payload into a bitmap on an IO thread, then asks the server for the login state once a second
 * while polling is on. The polling flag gates every poll. qrShown records that a poll is due, so
 * setPolling(true) can resume a poll that was skipped. A successful state stores the token, the
 * user and the first store, then fetches the slogan switches and loads the login ad. detachView
 * clears the refresh-event subscription and any pending retry timer.
 */
package com.zenvelix.account.ui.login;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.account.data.entity.LoginEntity;
import com.zenvelix.account.data.entity.LoginQrCodeEntity;
import com.zenvelix.account.dialog.SnackBarDialog;
import com.zenvelix.account.event.EventManager;
import com.zenvelix.account.event.RefreshQrCodeEvent;
import com.zenvelix.common.data.api.SloganApi;
import com.zenvelix.common.data.entity.SloganEntity;
import com.zenvelix.common.data.entity.VoiceBroadCastType;
import com.zenvelix.common.ui.BaseAdPresenter;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.SensorsHelper;
import unnamed.UserManager;
import unnamed.LoginStateApi;
import unnamed.QrCodeApi;
import unnamed.AccountPrefs;
import unnamed.SessionTimer;
import unnamed.ErrorHandler;
import unnamed.AppUtils;
import unnamed.ErrorReporter;
import unnamed.PosReporter;
import unnamed.ToastHelper;
import unnamed.ServerClock;
import unnamed.VoiceManager;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import unnamed.DensityUtil;
import unnamed.ActivityStackManager;
import com.blankj.utilcode.util.CollectionUtils;
import unnamed.JsonUtils;
import unnamed.LogUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import unnamed.RequestSchedulers;
import unnamed.ObjectResponse;
import unnamed.ReportManager;

public class LoginPresenter extends BaseAdPresenter<LoginContract.LoginView> implements LoginContract.IPresenter {

    /**
     * Request number of the current QR code. It is sent with every login-state poll and compared
     * with the request_no of state-2 responses.
     */
    private String requestNo;
    /**
     * Last QR payload received. It is returned by onAdLoadFailed.
     */
    private String qrCode;
    /**
     * Gate checked at the start of pollLoginState. While it is false, no poll request is sent and
     * the retry chain stops at its next step.
     */
    private boolean polling = false;
    /**
     * Read back from the saved-state key "key_ad_show". When it is true, onCreate shows the ad
     * again.
     */
    private boolean adShown;

    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The pending one-second retry. Each scheduleRetry call disposes it before starting a new one,
     * so this field holds at most one retry at a time.
     */
    private Disposable timerDisposable = null;

    /**
     * True when a poll is due, which is after the QR bitmap is shown and when a retry timer fires.
     * pollLoginState clears it only when it actually sends a request, so a poll skipped while
     * polling was off stays pending for setPolling(true).
     */
    private boolean qrShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Finishes the other activities and marks the account as logged out before a fresh QR
        // login starts.
        ActivityStackManager.finishOtherActivities(LoginActivity.class);
        AccountPrefs.setLoggedIn(false);
        if (savedInstanceState != null) {
            adShown = savedInstanceState.getBoolean("key_ad_show", false);
            if (adShown) {
                UserManager.getAdService().showAd(view.getActivity());
            }
        }
        //获取登录二维码
        loadQrCode(true);

        //收到刷新事件后重新获取二维码
        EventManager.getInstance().subscribeRefreshQrCodeEvent(new Consumer<RefreshQrCodeEvent>() {
            @Override
            public void accept(RefreshQrCodeEvent event) throws Exception {
                // A refresh event fetches a new code without showing the loading indicator.
                loadQrCode(false);
            }
        }).addTo(disposables);
    }

    /**
     * Requests a new QR payload and request number. On success the payload is drawn, and polling
     * starts once the bitmap is shown. hideLoading is called on every outcome, even when
     * showLoading was false.
     */
    public void loadQrCode(boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        RequestSchedulers.applySchedulersAndSubscribe(new QrCodeApi().build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<LoginQrCodeEntity>>() {
                    @Override
                    public void accept(ObjectResponse<LoginQrCodeEntity> response) throws Exception {
                        view.hideLoading();
                        if (response.isSuccess()) {
                            if (response.getBody() != null) {
                                // qrCode and requestNo change only when the body is non-null. A
                                // success with no body keeps the previous code and request number
                                // and draws nothing.
                                qrCode = response.getBody().qr_code;
                                generateQrCode(response.getBody().qr_code);
                                requestNo = response.getBody().request_no;
                            }
                        } else {
                            // A failure reported by the server shows its message and reports the
                            // code and message under app_error_clerk_qr_create. No retry is
                            // scheduled, so a new code needs a refresh event or another call.
                            showErrorMessage(response.getMessage());
                            ErrorReporter.reportBusinessError("LoginPresenter", response.getCode() + "---" + response.getMessage(), "", "", "app_error_clerk_qr_create");
                            SensorsHelper.event().put("http_code", "qr_code:" + response.getCode()).track2("Pos_Login_Error");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // A thrown error shows a generic request-error string. The throwable's
                        // message goes only to the error report.
                        showErrorMessage(view.getUIContext().getString(com.zenvelix.account.R.string.common_request_error));
                        ErrorReporter.reportBusinessError("LoginPresenter", throwable.getMessage(), "", "", "app_error_clerk_qr_create");
                    }
                });
    }

    /**
     * Returns null before the first successful fetch.
     */
    public String onAdLoadFailed() {
        return qrCode;
    }

    /**
     * Turning polling on starts a poll at once only if one is pending (qrShown). Turning it off
     * lets an in-flight request finish, and the next pollLoginState call then returns without
     * sending.
     */
    public void setPolling(boolean polling) {
        this.polling = polling;
        if (polling && qrShown) {
            pollLoginState();
        }
    }

    /**
     * An empty payload, an encoding error or a null bitmap each end with the same failure toast
     * and no poll. RxJava 2 treats a null passed to onNext as an error, so a null bitmap reaches
     * the error consumer.
     */
    private void generateQrCode(String qrCode) {
        if (TextUtils.isEmpty(qrCode)) {
            ToastHelper.showErrorToast("二维码生成失败");
            return;
        }
        Observable.create((ObservableOnSubscribe<Bitmap>) emitter -> emitQrBitmap(qrCode, emitter))
                .subscribeOn(Schedulers.io())
                .compose(view.bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Bitmap>) this::onQrBitmapReady,
                        throwable -> ToastHelper.showErrorToast("二维码生成失败"));
    }

    private void emitQrBitmap(String qrCode, ObservableEmitter<Bitmap> emitter) throws Exception {
        emitter.onNext(createQrBitmap(qrCode));
    }

    /**
     * The poll is marked as due before pollLoginState runs. If polling is off right now, a later
     * setPolling(true) starts it.
     */
    private void onQrBitmapReady(Bitmap bitmap) throws Exception {
        if (bitmap != null) {
            view.showQrCode(bitmap);
            qrShown = true;
            pollLoginState();
        } else {
            ToastHelper.showErrorToast("二维码生成失败");
        }
    }

    /**
     * Sends one login-state request for requestNo. A response that is not a success or has no
     * body, or a thrown error, schedules another attempt one second later. A successful body goes
     * to handleLoginState, which decides whether polling continues.
     */
    private void pollLoginState() {
        if (!polling) {
            return;
        }
        // Cleared before the request, so calling setPolling(true) while this poll is in flight
        // does not start a second one.
        qrShown = false;
        // Used only in the error reports below.
        HashMap<String, String> params = new HashMap<>();
        params.put("request_no", requestNo);
        RequestSchedulers.applySchedulersAndSubscribe(new LoginStateApi(requestNo).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<LoginEntity>>() {
                    @Override
                    public void accept(ObjectResponse<LoginEntity> response) throws Exception {
                        if (response.isSuccess() && response.getBody() != null) {
                            handleLoginState(response.getBody());
                        } else {
                            scheduleRetry(true);
                            ErrorReporter.reportBusinessError("LoginPresenter", response.getCode() + "-----" + response.getMessage(), JsonUtils.toJson(params), "", "app_error_clerk_qr_poll");
                            SensorsHelper.event().put("http_code", "qr_poll:" + response.getCode()).track2("Pos_Login_Error");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.i("LoginPresenter", throwable.getMessage());
                        scheduleRetry(true);
                        ErrorReporter.reportBusinessError("LoginPresenter", throwable.getMessage(), JsonUtils.toJson(params), "", "app_error_clerk_qr_poll");
                    }
                });
    }

    /**
     * Maps login_state to an action: 0 completes the login, 1 asks the view to choose a store, 2
     * keeps waiting and 3 fetches a fresh QR code. Only state 2 schedules another poll. After
     * states 0, 1, 3 or any other value, this poll chain ends.
     */
    private void handleLoginState(LoginEntity body) {
        if (body.login_state == 0) {
            //success
            saveLoginInfo(body);
            loadSlogan();
            VoiceManager.playVoice(VoiceBroadCastType.TYPE_ACCOUNT_LOGIN);
        } else if (1 == body.login_state) {
            // more store
            view.showMoreStore(body.request_no, body.stores);
        } else if (2 == body.login_state) {
            // A state-2 body whose request number differs from the current one is dropped without
            // a retry, which ends this poll chain. An empty request_no is treated as matching.
            if (!TextUtils.isEmpty(body.request_no)) {
                if (!body.request_no.equals(requestNo)) {
                    return;
                }
            }
            scheduleRetry(true);
        } else if (3 == body.login_state) {
            //刷新二维码
            loadQrCode(false);
        }
    }

    /**
     * 保存用户登录信息
     *
     * @param body LoginEntity登录实体
     */
    private void saveLoginInfo(LoginEntity body) {
        // The login flag and token are written before the store and time values that follow.
        AccountPrefs.setLoggedIn(true);
        AccountPrefs.setToken(body.token);
        // 保存子账号标识
        AccountPrefs.setSubIdentify(body.sub_identify);
        AccountPrefs.setUserInfo(body.user_info);
        // Only the first store in the list becomes the active store. With a null or empty list,
        // the store prefs and the key-error report are skipped.
        if (CollectionUtils.isNotEmpty(body.stores)) {
            AccountPrefs.setStore(body.stores.get(0));
            AccountPrefs.setLastStoreId(body.stores.get(0).store_id);
            AccountPrefs.setStoreType(body.stores.get(0).store_type);
            ErrorReporter.reportKeyError(body.stores.get(0).store_id, body.user_info.user_id, "");
        }
        // The same ServerClock value is written to prefs and to the session timer, so both record
        // one login time.
        long currentTime = ServerClock.getInstance().currentTimeMillis();
        AccountPrefs.setLoginTime(currentTime);
        SessionTimer.getInstance().setLoginTime(currentTime);

        SensorsHelper.login(body.user_info.user_id);
        PosReporter.reportPosInfo();

        //开启日志上报
        ReportManager.getInstance().setEnabledFor(body.user_info.user_id, true);
    }

    /**
     * Side 150 dp, black on a light grey background. A null result is returned as is, and the
     * caller shows the failure toast.
     */
    private Bitmap createQrBitmap(String qrCode) {
        // Runs on the IO scheduler, called through emitQrBitmap. The size passed is 150 dp
        // converted to pixels.
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrCode, DensityUtil.dpToPx(150f), Color.parseColor("#000000"), Color.parseColor("#f9f9fb"), null);
        if (bitmap == null) {
            return null;
        }
        return bitmap;
    }

    /**
     * 判断手机是否安装某个应用
     *
     * @param packageName 包名
     */
    public boolean isPackageInstalled(String packageName) {
        // A missing package throws NameNotFoundException. That exception is logged and leaves
        // packageInfo null, so the method returns false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = view.getUIContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(e);
        }
        return packageInfo != null;
    }

    /**
     * Each call builds and shows a new snackbar dialog.
     */
    private void showErrorMessage(String message) {
        new SnackBarDialog(view.getUIContext(), message).show();
    }

    @Override
    public void detachView() {
        // This container holds only the refresh-event subscription. scheduleRetry(false) then
        // disposes a pending retry without starting a new one.
        if (disposables != null) {
            disposables.clear();
        }
        scheduleRetry(false);
        super.detachView();
    }

    /**
     * Always disposes the pending retry first. When poll is true, it starts a one-second timer
     * that marks a poll as due and calls pollLoginState, whether the timer succeeds or errors.
     * Observable.timer emits on RxJava's computation scheduler, so the retried poll starts from
     * that thread.
     */
    private void scheduleRetry(boolean poll) {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        if (poll) {
            timerDisposable = Observable.timer(1, TimeUnit.SECONDS).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    qrShown = true;
                    pollLoginState();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    qrShown = true;
                    pollLoginState();
                }
            });
        }
    }

    /**
     * Fetches the phone and scan switches only when a token is stored. The login ad loads on every
     * path: with true after the slogan request returns or fails, and with false when there is no
     * token.
     */
    public void loadSlogan() {
        if (!TextUtils.isEmpty(UserManager.getPrefs().getToken())) {
            RequestSchedulers.applySchedulersAndSubscribe(new SloganApi().build(), view.bindUntilDestroy()).subscribe(new Consumer<ObjectResponse<SloganEntity>>() {
                @Override
                public void accept(ObjectResponse<SloganEntity> sloganEntityObjectResponse) throws Exception {
                    if (sloganEntityObjectResponse.isSuccess()) {
                        if (sloganEntityObjectResponse.getBody() != null) {
                            // A failed response or an empty body keeps the earlier switch values,
                            // and the ad still loads.
                            AppUtils.setPhoneOpen(sloganEntityObjectResponse.getBody().phone_open);
                            AppUtils.setScanOpen(sloganEntityObjectResponse.getBody().scan_open);
                        }
                    }
                    loadAd("LOGIN", true);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    ErrorHandler.handle(throwable);
                    LogUtil.w("LoginPresenter", throwable.getMessage());
                    loadAd("LOGIN", true);
                }
            });
        } else {
            loadAd("LOGIN", false);
        }
    }
}
