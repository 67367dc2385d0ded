/*
 * Verifies a phone number by SMS code inside a centered popup that touching outside does not
 * close. Tapping the get-code view sends an SMS request and starts a 60-second countdown that
 * keeps that view disabled. Typing four digits into the pad sends a check request. A successful
 * reply, or a code "1009" reply carrying crm_user_info, goes to the Callback and the dialog
 * dismisses itself. Requests share requestDisposable and the countdown uses countdownDisposable,
 * and onDestroy disposes both.
 */
package com.zenvelix.customer.dialog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import android.animation.Animator;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenvelix.android.widget.vcodepad.VCodeInputPad;
import com.zenvelix.common.base.BusinessPopDialog;
import com.zenvelix.customer.R;
import com.zenvelix.customer.R2;
import com.zenvelix.customer.data.entity.AuthenticationCheckPhoneEntity;

import java.util.concurrent.TimeUnit;

import unnamed.AnimatorHelper;
import unnamed.AnimatorType;
import unnamed.EncryptHelper;
import unnamed.CheckPhoneRequest;
import unnamed.ErrorReporter;
import unnamed.JsonUtils;
import unnamed.LogUtil;
import unnamed.ObjectResponse;
import unnamed.RequestSchedulers;
import unnamed.SendSmsCodeRequest;
import unnamed.SensorsHelper;
import unnamed.ToastHelper;
import unnamed.TrackingKeys;

public class IdentifyCodeDialog extends BusinessPopDialog {
    /**
     * The constructor calls mVCode right after super(context), so this field and the other bound
     * views must already be set when the superclass constructor returns.
     */
    @BindView(R2.id.v_code)
    VCodeInputPad mVCode;
    @BindView(R2.id.tv_get_code)
    TextView mTvGetCode;
    @BindView(R2.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R2.id.tv_error)
    TextView mTvError;

    private String phoneNumber;
    private boolean canGetCode = true;
    /**
     * Seconds left before the get-code view is enabled again; it goes back to 60 each time the
     * countdown reaches zero.
     */
    private int countdown = 60;
    /**
     * Requests and the countdown use separate composites so that clearing the countdown at zero
     * leaves pending requests running.
     */
    private CompositeDisposable requestDisposable = new CompositeDisposable();
    private CompositeDisposable countdownDisposable = new CompositeDisposable();

    private Callback callback;
    private Context context;

    public IdentifyCodeDialog(Context context, String phoneNumber, Callback callback) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        setOutSideDismiss(false);
        this.context = context;
        this.phoneNumber = phoneNumber;
        this.callback = callback;
        // Verify as soon as all four digits are entered
        mVCode.setBitsInputtedListener(str -> {
            if (str.length() == 4) {
                checkCode(str);
            }
            if (str.length() == 0) {
                mTvError.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.customer_dialog_identify_code;
    }

    @OnClick(R2.id.tv_get_code)
    public void onMTvGetCodeClicked() {
        // The countdown starts no matter how the send request turns out, so a failed send still
        // keeps the view disabled for the full countdown.
        sendIdentifyCode();
        mTvError.setVisibility(View.GONE);
        canGetCode = false;
        startCountdown();
        SensorsHelper.event()
                .put(TrackingKeys.clickType, "发送验证码")
                .track2(TrackingKeys.verifyCodeEvent);
    }

    @OnClick(R2.id.tv_cancel)
    public void onMTvCancelClicked() {
        dismiss();
        SensorsHelper.event()
                .put(TrackingKeys.clickType, "取消验证")
                .track2(TrackingKeys.verifyCodeEvent);
    }

    private void sendIdentifyCode() {
        showLoading();
        // The phone number is passed through EncryptHelper before it goes into the request; the same
        // is done in checkCode.
        String newPhoneNumber = new String(EncryptHelper.encrypt(phoneNumber));
        // Only the reply's success flag is used. Success shows a fixed toast, and anything else
        // shows the server's message.
        requestDisposable.add(RequestSchedulers.applySchedulers(
                new SendSmsCodeRequest(newPhoneNumber).build())
                .subscribe(response -> {
                    hideLoading();
                    if (response.isSuccess()) {
                        ToastHelper.showNormalToast(R.string.customer_send_identify_code_success);
                    } else {
                        ToastHelper.showErrorToast(response.getMessage());
                    }
                }, throwable -> {
                    // Shows the throwable's message when it is non-empty; otherwise shows the
                    // generic request-error string.
                    hideLoading();
                    if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                        throwable.getMessage();
                        ToastHelper.showErrorToast(throwable.getMessage());
                    } else {
                        ToastHelper.showErrorToast(R.string.common_request_error);
                    }
                }));
    }

    /**
     * Sends the entered code with CheckPhoneRequest and sends the reply to callback.
     */
    private void checkCode(String code) {
        showLoading();
        String newPhoneNumber = new String(EncryptHelper.encrypt(phoneNumber));
        // Only the encrypted phone and the entered code carry values; the four middle arguments
        // are sent as empty strings.
        requestDisposable.add(RequestSchedulers.applySchedulers(
                new CheckPhoneRequest(newPhoneNumber, "", "", "", "", code).build())
                .subscribe(response -> {
                    hideLoading();
                    // If the body or the callback is null, a successful reply does nothing, no
                    // error is shown, and the dialog stays open.
                    if (response.isSuccess()) {
                        if (response.getBody() != null && callback != null) {
                            callback.onCheckSucceeded(response);
                            dismiss();
                        }
                    } else if ("1009".equals(response.getCode())) {
                        if (response.getBody() != null && response.getBody().getCrm_user_info() != null && callback != null) {
                            callback.onCrmUserFound(response.getBody().getCrm_user_info().name);
                            dismiss();
                        }
                    } else {
                        // Shows the error line until the input is cleared. The report joins code
                        // and message, so code "2001" with message "bad" is reported as
                        // "2001---bad".
                        mTvError.setVisibility(View.VISIBLE);
                        ToastHelper.showErrorToast(response.getMessage());
                        ErrorReporter.reportBusinessError("IdentifyCodeDialog", response.getCode() + "---" + response.getMessage(), JsonUtils.toJson(phoneNumber), "", "app_error_customer_check_phone");
                    }
                }, throwable -> {
                    hideLoading();
                    // Fallback text used in the report when the throwable has no message.
                    String msg = "请求异常";
                    if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                        msg = throwable.getMessage();
                        ToastHelper.showErrorToast(throwable.getMessage());
                    } else {
                        ToastHelper.showErrorToast(R.string.common_request_error);
                    }
                    // This path reports the phone number as it is, while the reply-error path
                    // passes it through JsonUtils first.
                    ErrorReporter.reportBusinessError("IdentifyCodeDialog", msg, phoneNumber, "", "app_error_customer_check_phone");
                }));
    }

    /**
     * Observable.interval with a zero initial delay ticks at once, so the text shows 59
     * immediately. It counts down once per second, and at the tick 59 seconds later the count
     * reaches 0. At 0 the view is enabled again, shows the retry text and the count is reset to
     * 60.
     */
    private void startCountdown() {
        LogUtil.d("IdentifyCodeDialog", countdown);
        mTvGetCode.setEnabled(false);
        countdownDisposable.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    countdown--;
                    if (countdown == 0) {
                        mTvGetCode.setEnabled(true);
                        setGetCodeText(context.getString(R.string.customer_dialog_identify_retry_get_code_1));
                        countdown = 60;
                        // clear() stops the interval but keeps the composite usable, so the next
                        // startCountdown can add a new interval.
                        countdownDisposable.clear();
                    } else {
                        setGetCodeText(String.format(context.getString(R.string.customer_dialog_identify_retry_get_code), countdown));
                    }
                }, throwable -> {
                    LogUtil.e(throwable.getMessage());
                })
        );
    }

    private void setGetCodeText(String str) {
        mTvGetCode.setText(str);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // dispose() is final: anything added to these composites afterwards is disposed at once.
        requestDisposable.dispose();
        countdownDisposable.dispose();
    }

    @Override
    public Animator onCreateShowAnimator() {
        // Show and dismiss use the same dialog animation type, each 200 ms long.
        return AnimatorHelper.create().withType(AnimatorType.DIALOG).toShow().setDuration(200);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return AnimatorHelper.create().withType(AnimatorType.DIALOG).toDismiss().setDuration(200);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Each method is called at most once per dialog, right before it dismisses itself.
     */
    public interface Callback {
        void onCheckSucceeded(ObjectResponse<AuthenticationCheckPhoneEntity> response);

        void onCrmUserFound(String crmUserName);
    }

}
