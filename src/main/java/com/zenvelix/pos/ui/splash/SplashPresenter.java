/*
 * Holds the splash screen's start-up requests and a forced-logout check. Each version request ends
 * in one view call, showVersion or intoMain, on success and on error alike, and that call is what
 * moves the splash screen forward. The config and slogan requests only store server settings in
 * shared helpers and never touch navigation. Every request is composed with the view's
 * bindUntilDestroy transformer, and each raw Consumer casts its argument and forwards it to a
 * typed method.
 */
package com.zenvelix.pos.ui.splash;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.data.api.CommonConfigApi;
import com.zenvelix.common.data.api.SloganApi;
import com.zenvelix.common.data.api.VersionMatchQueryApi;
import com.zenvelix.common.data.api.VersionStartQueryApi;
import com.zenvelix.common.data.entity.CommonConfigEntity;
import com.zenvelix.common.data.entity.SloganEntity;
import com.zenvelix.common.data.entity.VersionEntity;
import com.zenvelix.common.ui.BaseAdPresenter;
import com.zenvelix.pos.R;

import java.util.Random;

import unnamed.UserManager;
import unnamed.ErrorHandler;
import unnamed.AppUtils;
import unnamed.ToastHelper;
import unnamed.ScreenSaverManager;
import unnamed.VoiceManager;
import io.reactivex.functions.Consumer;
import unnamed.LogUtil;
import unnamed.RequestSchedulers;
import unnamed.ObjectResponse;

public class SplashPresenter extends BaseAdPresenter<SplashContract.SplashView> implements
    SplashContract.IPresenter {

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        super.onViewCreated(savedInstanceState);
    }


    /**
     * Runs only for a user who is marked logged in, has an empty token and has not been forced out
     * before. A retry count of 20 or more forces logout; otherwise a one-in-six draw does, and a
     * miss adds one to the stored count. For example, a count of 19 that misses becomes 20, so the
     * next launch that still meets the condition logs out for certain.
     */
    public void onAdLoadFailed() {
        /* 如果登录过，并且未执行过强制退出逻辑 */
        if (UserManager.getInstance().isLoggedIn()
            && !AppUtils.isForceLogoutDone()
            && TextUtils.isEmpty(UserManager.getInstance().getToken())
        ) {
            /* 重试超过20次，并且进行强制退出，作为兜底 */
            if (AppUtils.getLoginRetryCount() >= 20) {
                forceLogout();
            } else if (isRandomHit()) {
                /* 按照概率随机命中几率 1/6 */
                forceLogout();
            } else {
                /* 重试次数+1 */
                AppUtils.setLoginRetryCount(AppUtils.getLoginRetryCount() + 1);
            }
        }
    }

    // 按照 1/6 的概率，决策是否强制退出登录
    private boolean isRandomHit() {
        // 生成 1-6 之间的随机数
        return 3 == new Random().nextInt(6) + 1;
    }

    private void forceLogout() {
        // Sets UserManager's force-logout flag. The stored done flag then fails the first check in
        // onAdLoadFailed, so this does not run again while that flag stays true.
        UserManager.getInstance().setForceLogout(true);

        /* 执行强制退出，防止重复执行 */
        AppUtils.setForceLogoutDone(true);
        LogUtil.d(SplashPresenter.class.getSimpleName(), "强制退出登陆了......");
    }

    public void requestVersionMatch() {
        RequestSchedulers.applySchedulersAndSubscribe(
            new VersionMatchQueryApi().build(), view.bindUntilDestroy()).subscribe(
            new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onResponse((ObjectResponse) o);
                }

                public void onResponse(ObjectResponse<VersionEntity> response)
                    throws Exception {
                    // A failed response or an empty body goes straight to the main screen;
                    // otherwise the version is offered with isMerchant true, so the update is
                    // forced.
                    if (!(response.isSuccess() && response.getBody() != null)) {
                        view.intoMain();
                    } else {
                        view.showVersion(response.getBody(), true);
                    }
                }
            }, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onError((Throwable) o);
                }

                public void onError(Throwable e) throws Exception {
                    // Shows the error's own message when it has one, or else the generic
                    // request-error string, and still moves on so the splash screen is not left
                    // waiting.
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        ToastHelper.showErrorToast(e.getMessage());
                    } else {
                        ToastHelper.showErrorToast(R.string.common_request_error);
                    }
                    view.intoMain();
                }
            });
    }

    public void requestVersionStart() {
        RequestSchedulers.applySchedulersAndSubscribe(
            new VersionStartQueryApi().build(), view.bindUntilDestroy()).subscribe(

            new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onResponse((ObjectResponse) o);
                }

                public void onResponse(ObjectResponse<VersionEntity> response)
                    throws Exception {
                    // An update is offered only when the response succeeds, has a body and reports
                    // a newer version. A backstage version skips the dialog and enters the app, as
                    // does every other case.
                    if (response.isSuccess() && response.getBody() != null && response.getBody()
                        .isNewVersion()) {
                        if (response.getBody().isBackstage()) {
                            /* 如果是挂机升级，直接进入应用 */
                            view.intoMain();
                        } else {
                            // isMerchant false leaves forcing to the entity's own flag.
                            view.showVersion(response.getBody(), false);
                        }
                    } else {
                        view.intoMain();
                    }
                }
            }, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onError((Throwable) o);
                }

                public void onError(Throwable e) throws Exception {
                    if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                        ToastHelper.showErrorToast(e.getMessage());
                    } else {
                        ToastHelper.showErrorToast(R.string.common_request_error);
                    }
                    view.intoMain();
                }
            });
    }

    /**
     * Copies the common config into process-wide stores: the voice list, the screensaver config,
     * and AppUtils settings such as customer phone, slogans, order switches, login agreement and
     * transfer visibility. A failed or empty response changes nothing.
     */
    public void requestCommonConfig() {
        RequestSchedulers.applySchedulersAndSubscribe(
            new CommonConfigApi().build(), view.bindUntilDestroy()).subscribe(
            new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onResponse((ObjectResponse) o);
                }

                public void onResponse(ObjectResponse<CommonConfigEntity> response)
                    throws Exception {
                    if (response.isSuccess() && response.getBody() != null) {
                        VoiceManager.updateVoiceList(
                            response.getBody().getApp_voice_broadcast_response_volist());
                        ScreenSaverManager.getInstance()
                            .updateConfig(response.getBody().getApp_screensaver_response_vo());
                        AppUtils.setFlowerIntroUrl(
                            response.getBody().getApp_flower_intro_url());

                        AppUtils.setCustomerPhone(response.getBody().getCustomer_phone());
                        AppUtils.setTicketSlogans(response.getBody().getTicket_slogans());
                        AppUtils.setVerifySlogan(response.getBody().getVerify_slogan());
                        AppUtils.setRedVerifySlogan(response.getBody().getRed_verify_slogan());
                        AppUtils.setReOrderSwitch(response.getBody().isRe_order_switch());
                        AppUtils.setAgainOrderSwitch(response.getBody().isAgain_order_switch());
                        AppUtils.setLoginAgreement(response.getBody().getLogin_agreement());
                        AppUtils.setShowTransfer(response.getBody().show_transfer);
                    }
                }
            }, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onError((Throwable) o);
                }

                public void onError(Throwable e) throws Exception {
                    // Errors go only to ErrorHandler and the log; start-up continues through the
                    // version request path regardless.
                    ErrorHandler.handle(e);
                    LogUtil.e(SplashPresenter.class.getSimpleName(), e.getMessage());
                }
            });
    }

    public void requestSlogan() {
        // With an empty user id the request is skipped, and the stored phone and scan switches
        // keep their previous values.
        if (TextUtils.isEmpty(UserManager.getInstance().getUserId())) {
            return;
        }
        RequestSchedulers.applySchedulersAndSubscribe(
            new SloganApi().build(), view.bindUntilDestroy()).subscribe(
            new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onResponse((ObjectResponse) o);
                }

                public void onResponse(
                    ObjectResponse<SloganEntity> response) throws Exception {

                    // Stores the phone and scan switches only from a successful response that has
                    // a body.
                    if (response.isSuccess() && response.getBody() != null) {
                        AppUtils.setPhoneOpen(response.getBody().phone_open);
                        AppUtils.setScanOpen(response.getBody().scan_open);
                    }
                }
            }, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onError((Throwable) o);
                }

                public void onError(Throwable e) throws Exception {
                    ErrorHandler.handle(e);
                    LogUtil.e(SplashPresenter.class.getSimpleName(),
                        e.getMessage());
                }
            });
    }


}
