/*
 * Drives the customer QR login screen: it clears cached user and auth state, requests a QR code
 * and request number, draws the QR bitmap on the IO scheduler, then polls the login result one
 * second after each answer. A poll starts only when the page is visible, focused and has a request
 * number. pollReady is set by the bitmap callback and by the poll timer, and cleared when a poll
 * is sent, so setPageVisible and setFocused only resume a poll that is waiting. Login state 1
 * stores the result and shows success, 2 polls again and 3 fetches a fresh code. detachView
 * cancels the pending timer.
 */
package com.zenvelix.customer.ui.login;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import unnamed.LogUtil;
import unnamed.SensorsHelper;
import unnamed.ToastHelper;
import unnamed.UserManager;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.data.entity.VoiceBroadCastType;
import com.zenvelix.customer.R;
import com.zenvelix.customer.data.entity.AuthenticationResultEntity;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityStackManager;
import unnamed.AuthQrCodeRequest;
import unnamed.AuthResultRequest;
import unnamed.AppUtils;
import unnamed.AuthStorage;
import unnamed.DensityUtil;
import unnamed.DeviceTypeUtil;
import unnamed.EncourageRollRequest;
import unnamed.ErrorReporter;
import unnamed.JsonUtils;
import unnamed.ObjectResponse;
import unnamed.RequestSchedulers;
import unnamed.VoiceManager;

public class AuthenticationQrCodePresenter extends BusinessPresenter<AuthenticationQrCodeContract.AuthenticationView> implements AuthenticationQrCodeContract.IPresenter {

    /**
     * Request number from the last QR response, sent with every poll; while it is null or empty no
     * poll is sent.
     */
    private String requestNo;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private boolean pageVisible = false;
    /**
     * True while a poll is waiting to be started; false while a poll request is in flight, so the
     * visibility and focus setters cannot start a second one.
     */
    private boolean pollReady = false;
    private boolean focused = false;
    /**
     * Filled only from a "1009" poll response and stays "" until then.
     */
    private String customerName = "";
    /**
     * Pending one-second poll timer; it starts as an empty disposable so the first dispose in
     * scheduleNextPoll has a non-null target.
     */
    private Disposable pollDisposable = new CompositeDisposable();


    public AuthenticationQrCodePresenter() {

    }

    /**
     * Clears cached user and auth data and trims the activity stack to this screen, then loads a
     * code with the spinner; an ad is shown only when the bundle holds "key_ad_show" as true.
     */
    @Override
    public void init(Bundle intentData) {
        UserManager.getInstance().clearCache();
        AuthStorage.clear();
        ActivityStackManager.clearTo(AuthenticationQrCodeActivity.class);
        loadQrCode(true);
        if (null!=intentData && intentData.getBoolean("key_ad_show", false)){
            UserManager.getAdManager().show(view.getActivity());
        }
    }


    /**
     * Records focus and polls only if a poll is waiting, so regaining focus while a request is in
     * flight sends nothing extra.
     */
    public void setFocused(boolean focused) {
        this.focused = focused;
        if (pollReady) {
            pollLoginState();
        }
    }

    public void loadQrCode(boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        // A failed response only shows a toast and reports "app_error_customer_qr_create"; no
        // retry is made and polling does not start.
        RequestSchedulers.applySchedulersAndSubscribe(
                new AuthQrCodeRequest()
                        .build(),
                view.bindUntilDestroy())
                .subscribe(response -> {
                            view.hideLoading();
                            if (response.isSuccess() && response.getBody() != null) {
                                generateQrCode(response.getBody().getQr_code());
                                requestNo = response.getBody().getRequest_no();
                            } else {
                                ToastHelper.showErrorToast(response.getMessage());
                                ErrorReporter.reportBusinessError("AuthenticationQrCodePresenter", response.getCode() + "----" + response.getMessage(), "", "","app_error_customer_qr_create");
                            }
                        },
                        throwable -> {
                            view.hideLoading();
                            // Used only for the report when the throwable has no message; the
                            // toast then uses the string resource instead.
                            String errorMsg = "请求异常";
                            if (null != throwable && !TextUtils.isEmpty(throwable.getMessage())) {
                                errorMsg = throwable.getMessage();
                                ToastHelper.showErrorToast(throwable.getMessage());
                            } else {
                                ToastHelper.showErrorToast(R.string.common_request_error);
                            }
                            ErrorReporter.reportBusinessError("AuthenticationQrCodePresenter", errorMsg, "", "", "app_error_customer_qr_create");
                        });
    }

    /**
     * An empty URL stops here with a toast, so no bitmap is drawn and polling never starts for
     * this code.
     */
    private void generateQrCode(String qrCodeUrl) {
        if (TextUtils.isEmpty(qrCodeUrl)) {
            ToastHelper.showErrorToast("二维码生成失败");
            return;
        }
        // The encoding runs on the IO scheduler, is bound to the view's lifetime, and its result
        // is delivered on the main thread.
        Observable.create(emitter -> {
                    //这里耗时的操作,生成一个bitmap
                    Bitmap bitmap = createQrBitmap(qrCodeUrl);
                    emitter.onNext(bitmap);
                }).subscribeOn(Schedulers.io()) // 指定 subscribe() 发生在 IO 线程
                .compose(view.bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread()) // 指定 Subscriber 的回调发生在主线程
                .subscribe((object) -> {
                    Bitmap bitmap = (Bitmap) object;
                    if (bitmap != null) {
                        //这里就是显示图片
                        view.showQrCode((Bitmap) object);
                        // Set before the call: if the page is hidden or unfocused the poll returns
                        // early, but the flag stays true so a later setter can start it.
                        pollReady = true;
                        pollLoginState();
                    } else {
                        ToastHelper.showErrorToast("二维码生成失败");
                    }
                }, throwable -> {
                    //这里是错误处理
                    LogUtil.logError(throwable.getMessage());
                    ToastHelper.showErrorToast("二维码生成失败");
                });

    }

    private void pollLoginState() {
        // Each early return leaves pollReady unchanged, so the poll can still be resumed later.
        if (!pageVisible) {
            return;
        }
        if (!focused) {
            return;
        }
        if (TextUtils.isEmpty(requestNo)) {
            return;
        }
        // Cleared before sending; scheduleNextPoll sets it again when the timer fires.
        pollReady = false;
        // Used only to attach the request number to error reports as JSON.
        HashMap<String, String> params = new HashMap<>();
        params.put("request_no", requestNo);
        RequestSchedulers.applySchedulersAndSubscribe(
                new AuthResultRequest(requestNo)
                        .build(),
                view.bindUntilDestroy())
                .subscribe(response -> {
                            if (response.isSuccess() && response.getBody() != null) {
                                // Any login state other than 1, 2 or 3 schedules nothing, so
                                // polling stops there.
                                switch (response.getBody().getLogin_state()) {
                                    case 1:
                                        handleLoginSuccess(response);
                                        VoiceManager.playVoice(VoiceBroadCastType.TYPE_CUSTOMER_AUTHENTICATION);
                                        break;
                                    case 2:
                                        // A state-2 answer whose non-empty request number differs
                                        // from the current one is dropped without rescheduling;
                                        // for example, with requestNo "B" an answer for "A" is
                                        // ignored, while an empty request number counts as a
                                        // match.
                                        if (!TextUtils.isEmpty(response.getBody().getRequest_no()) && !response.getBody().getRequest_no().equals(requestNo)) {
                                            return;
                                        }
                                        scheduleNextPoll(true);
                                        break;
                                    case 3:
                                        // Fetches a new code without the spinner; polling restarts
                                        // from that code's bitmap callback.
                                        loadQrCode(false);
                                        break;
                                }
                            } else if ("1009".equals(response.getCode()) && response.getBody() != null && response.getBody().getCrm_user_info() != null) {
                                customerName = response.getBody().getCrm_user_info().name;
                                view.showCustomerFreeze();
                                scheduleNextPoll(true);
                            } else {
                                // Any other failure, like a thrown error, keeps polling every
                                // second and reports "app_error_customer_qr_poll".
                                scheduleNextPoll(true);
                                ErrorReporter.reportBusinessError("AuthenticationQrCodePresenter", response.getCode() + "----" + response.getMessage(), JsonUtils.toJson(params), "", "app_error_customer_qr_poll");
                            }
                        },
                        throwable -> {
                            LogUtil.logWarn("AuthenticationQrCodePresenter", throwable.getMessage());
                            scheduleNextPoll(true);
                            ErrorReporter.reportBusinessError("AuthenticationQrCodePresenter", throwable.getMessage(), JsonUtils.toJson(params), "", "app_error_customer_qr_poll");
                        });
    }

    /**
     * Stores the result in AuthStorage, sets login type 1, marks the app as logged in and tracks a
     * scan login; crm_user_info must be present, since account_code is read from it.
     */
    private void handleLoginSuccess(ObjectResponse<AuthenticationResultEntity> response) {
        AuthStorage.setRequestNo(response.getBody().getRequest_no());
        AuthStorage.setCustomerInfo(response.getBody().getCrm_user_info());
        AuthStorage.setPopPictureShown(response.getBody().isPop_photo());
        AuthStorage.setUnionId(response.getBody().getAccount_identity());
        ErrorReporter.reportKeyError(UserManager.getStoreInfo().getStoreId(), UserManager.getStoreInfo().getStoreName(), response.getBody().getCrm_user_info().account_code);
        SensorsHelper.event().put("member_id", response.getBody().getCrm_user_info().account_code).put("new_type", false).put("login_type", "scan").track2("pos_app_customer_login_success");
        AppUtils.setLoggedIn(true);
        AuthStorage.setLoginType(1);
        view.showSuccessResult();
    }


    /**
     * 取消当前的轮询计时，并按需安排下一次轮询
     *
     * @param success 是否在一秒后再次轮询
     */
    private void scheduleNextPoll(boolean success) {
        // Disposing first leaves at most one timer pending; with success false, as in detachView,
        // the call only cancels.
        if (pollDisposable != null) {
            pollDisposable.dispose();
        }
        if (success) {
            // Observable.timer emits on RxJava's computation scheduler by default, so the next
            // poll starts from there; an error in the timer also resumes polling.
            pollDisposable = Observable.timer(1, TimeUnit.SECONDS).subscribe((Consumer<Long>) aLong -> {
                pollReady = true;
                pollLoginState();
            }, throwable -> {
                pollReady = true;
                pollLoginState();
            });
            return;
        }

    }

    /**
     * Cancels the pending poll timer before the base detach; requests already sent are bound to
     * the view with bindUntilDestroy.
     */
    @Override
    public void detachView() {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
        scheduleNextPoll(false);
        super.detachView();
    }

    public void setPageVisible(boolean pageVisible) {
        // Hiding the page only makes later polls return early; showing it resumes a poll only if
        // one is waiting.
        this.pageVisible = pageVisible;
        if (pageVisible && pollReady) {
            pollLoginState();
            return;
        }
    }

    public String getCustomerName() {
        return customerName;
    }

    /**
     * 获取应援券
     */
    public void loadEncourageRoll() {
        // Hides the loading view on both paths without showing it; only a successful body is
        // shown, and errors are only logged.
        RequestSchedulers.applySchedulersAndSubscribe(
                new EncourageRollRequest()
                        .build(),
                view.bindUntilDestroy())
                .subscribe(response -> {
                            view.hideLoading();
                            if (response.isSuccess() && response.getBody() != null) {
                                view.showEncourageRoll(response.getBody());
                            }
                        },
                        throwable -> {
                            view.hideLoading();
                            LogUtil.logInfo("AuthenticationQrCodePresenter", throwable.getMessage());
                        });

    }

    /**
     * 生成二维码图片，失败时返回 null
     */
    private Bitmap createQrBitmap(String qrcodeText) {
        //生成二维码的尺寸，单位为px
        int width;
        // "pos" devices get a 263 dp code, all others 150 dp, converted to pixels for the encoder.
        if ("pos".equals(DeviceTypeUtil.getDeviceType())) {
            width = DensityUtil.dp2px(263);
        } else {
            width = DensityUtil.dp2px(150);
        }
        Bitmap mBitmap = QRCodeEncoder.syncEncodeQRCode(qrcodeText, width, Color.parseColor("#000000"));
        if (mBitmap != null) {
            return mBitmap;
        } else {
            // The encoder could not produce an image; the error handler above tells the user.
            return null;
        }
    }

}
