/*
 * Shows a login QR code and polls the server until a scan logs someone in. The constructor
 * requests a QR payload and request number. The payload is encoded to a bitmap on an IO thread,
 * and polling starts only after that bitmap is shown. Each poll either completes login, schedules
 * another poll one second later, asks for a new QR code, or stops. Requests and encoding share
 * requestDisposable, the running poll sits in pollDisposable and the one-second timer in
 * timerDisposable; dismiss and destroy dispose all three.
 */
package com.zenvelix.customer.dialog;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;

import butterknife.BindView;

import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.common.data.entity.VoiceBroadCastType;
import com.zenvelix.customer.R;
import com.zenvelix.customer.R2;
import com.zenvelix.customer.data.entity.AuthenticationQrCodeEntity;
import com.zenvelix.customer.data.entity.AuthenticationResultEntity;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import unnamed.AppUtils;
import unnamed.AuthQrCodeRequest;
import unnamed.AuthResultRequest;
import unnamed.AuthStorage;
import unnamed.DensityUtil;
import unnamed.DeviceTypeUtil;
import unnamed.ErrorReporter;
import unnamed.JsonUtils;
import unnamed.LogUtil;
import unnamed.ObjectResponse;
import unnamed.RequestSchedulers;
import unnamed.SensorsHelper;
import unnamed.ToastHelper;
import unnamed.UserManager;
import unnamed.VoiceManager;

public class NonSaleLoginQrCodeDialog extends BusinessPopDialog {
    @BindView(R2.id.iv_qr_code)
    ImageView mIvQrCode;

    private NonSaleLoginQrCodeDialog.Callback callback;
    /**
     * Set from the QR reply. Every poll sends it, and state-2 replies naming a different request
     * number stop polling.
     */
    private String requestNo;
    private String crmUserName = "";

    /**
     * Starts as an empty CompositeDisposable so dispose calls never see null. schedulePoll
     * replaces it with each new timer.
     */
    private Disposable timerDisposable = new CompositeDisposable();
    private CompositeDisposable requestDisposable = new CompositeDisposable();
    private CompositeDisposable pollDisposable = new CompositeDisposable();

    public NonSaleLoginQrCodeDialog(Context context, Callback callback) {
        super(context);
        this.callback = callback;
        setPopupGravity(Gravity.CENTER);
        requestQrCode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.customer_dialog_non_sale_login_qr_code;
    }

    public void requestQrCode() {
        showLoading();
        requestDisposable.add(RequestSchedulers.applySchedulers(
                new AuthQrCodeRequest().build())
                .subscribe(response -> {
                    hideLoading();
                    if (response.isSuccess() && response.getBody() != null) {
                        // Encoding is asynchronous and polling starts only once the bitmap is
                        // delivered, so requestNo is stored here before any poll reads it.
                        generateQrCode(response.getBody().getQr_code());
                        requestNo = response.getBody().getRequest_no();
                    } else {
                        ToastHelper.showErrorToast(response.getMessage());
                    }
                }, throwable -> {
                    hideLoading();
                    if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                        ToastHelper.showErrorToast(throwable.getMessage());
                        throwable.getMessage();
                    } else {
                        ToastHelper.showErrorToast(R.string.common_request_error);
                    }
                }));
    }

    private void generateQrCode(String url) {
        // A null or empty payload shows a toast; nothing is encoded and polling never starts.
        if (TextUtils.isEmpty(url)) {
            ToastHelper.showErrorToast("二维码生成失败");
            return;
        }
        // Encode the QR bitmap off the main thread, then show it on the main thread
        requestDisposable.add(Observable
                .create((ObservableEmitter<Bitmap> emitter) -> emitter.onNext(encodeQr(url)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQrBitmapReady, throwable -> {
                    LogUtil.e(throwable.getMessage());
                    ToastHelper.showErrorToast("二维码生成失败");
                }));
    }

    private void onQrBitmapReady(Bitmap bitmap) {
        // Polling starts only when a bitmap was produced; a null bitmap leaves the dialog with a
        // toast and no polling.
        if (bitmap != null) {
            showQrBitmap(bitmap);
            pollLoginResult();
        } else {
            ToastHelper.showErrorToast("二维码生成失败");
        }
    }

    /**
     * Encodes the QR bitmap once and returns null if the encoder yields no bitmap.
     */
    private Bitmap encodeQr(String url) {
        // The side is 263 dp when DeviceTypeUtil.getType() is "pos" and 150 dp otherwise, drawn in
        // black.
        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(url,
                "pos".equals(DeviceTypeUtil.getType()) ? DensityUtil.dp2px(263)
                        : DensityUtil.dp2px(150), Color.parseColor("#000000"));
        if (bitmap != null) {
            return bitmap;
        }
        // Encoding yielded no bitmap
        return null;
    }

    private void pollLoginResult() {
        // These params are used only in the error report below.
        Map<String, String> params = new HashMap<>();
        params.put("request_no", requestNo);
        // Disposes any poll still running, so only one poll request is in flight.
        pollDisposable.clear();
        pollDisposable.add(RequestSchedulers.applySchedulers(
                new AuthResultRequest(requestNo).build())
                .subscribe(response -> {
                    if (response.isSuccess() && response.getBody() != null) {
                        int login_state = response.getBody().getLogin_state();
                        // State 1 completes login. State 2 polls again unless the reply names a
                        // different non-empty request number: with stored "A", a reply of "B"
                        // stops polling, while "" or "A" polls again. State 3 fetches a new QR
                        // code, and polling resumes once that bitmap is shown. Any other state
                        // schedules nothing, so polling stops.
                        switch (login_state) {
                            case 1:
                                onLoginSuccess(response);
                                VoiceManager.playVoice(VoiceBroadCastType.TYPE_CUSTOMER_AUTHENTICATION);
                                break;
                            case 2:
                                if (!TextUtils.isEmpty(response.getBody().getRequest_no()) && !response.getBody().getRequest_no().equals(requestNo)) {
                                    return;
                                }
                                schedulePoll(true);
                                break;
                            case 3:
                                requestQrCode();
                                break;
                        }
                    } else if ("1009".equals(response.getCode()) && response.getBody() != null
                            && response.getBody().getCrm_user_info() != null) {
                        // crmUserName is kept only as the value handed to the callback.
                        crmUserName = response.getBody().getCrm_user_info().name;
                        callback.onUserFound(crmUserName);
                        schedulePoll(true);
                        dismiss();
                    } else {
                        // Other failed replies, and network errors below, are retried after one
                        // second; network errors are also reported.
                        schedulePoll(true);
                    }
                }, throwable -> {
                    LogUtil.d("NonSaleLoginQrCodeDialog", throwable.getMessage());
                    schedulePoll(true);
                    ErrorReporter.reportBusinessError("NonSaleLoginQrCodeDialog", throwable.getMessage(), JsonUtils.toJson(params), "", "app_error_customer_qr_poll");
                }));
    }

    public void showQrBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            mIvQrCode.setImageBitmap(bitmap);
        } else {
            ToastHelper.showErrorToast("二维码生成失败...");
        }
    }


    /**
     * Disposing the previous timer first keeps at most one pending timer. Passing false only
     * cancels it. Observable.timer runs on RxJava's computation scheduler, and both its result and
     * its error start the next poll.
     */
    private void schedulePoll(boolean poll) {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }

        // Poll the login result again after one second
        if (poll) {
            timerDisposable = Observable.timer(1, TimeUnit.SECONDS)
                    .subscribe(aLong -> pollLoginResult(),
                            throwable -> pollLoginResult()
                    );

        }
    }

    /**
     * Reads body and crm_user_info without null checks, so a state-1 reply must carry both.
     * callback is also called unchecked, so the constructor needs a non-null one. The result is
     * stored in AuthStorage and reported, the app is marked logged in with login type 1, and then
     * the callback runs and the dialog dismisses.
     */
    private void onLoginSuccess(ObjectResponse<AuthenticationResultEntity> response) {
        AuthStorage.setRequestNo(response.getBody().getRequest_no());
        AuthStorage.setCustomerInfo(response.getBody().getCrm_user_info());
        AuthStorage.setPopPictureShown(response.getBody().isPop_photo());
        AuthStorage.setUnionId(response.getBody().getAccount_identity());
        ErrorReporter.reportKeyError(UserManager.getInstance().getUserId(), UserManager.getInstance().getStoreId(),
                response.getBody().getCrm_user_info().account_code);
        SensorsHelper.event()
                .put("member_id", response.getBody().getCrm_user_info().account_code)
                .put("new_type", false)
                .put("login_type", "scan")
                .track2("pos_app_customer_login_success");
        AppUtils.setLoggedIn(true);
        AuthStorage.setLoginType(1);
        callback.onLoginSucceeded();
        dismiss();
    }


    @Override
    public void onDismiss() {
        super.onDismiss();
        // After dispose, anything later added to these composites is disposed at once, so requests
        // made by this instance afterwards deliver nothing.
        timerDisposable.dispose();
        requestDisposable.dispose();
        pollDisposable.dispose();
    }

    @Override
    public void onDestroy() {
        // Disposing again after onDismiss has no effect; this covers a destroy that happens
        // without a dismiss.
        super.onDestroy();
        timerDisposable.dispose();
        requestDisposable.dispose();
        pollDisposable.dispose();
    }

    public interface Callback {
        void onLoginSucceeded();

        void onUserFound(String username);
    }

}
