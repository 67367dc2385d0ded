/*
 * Drives a login flow that uses no phone number. On create, it fetches two config lists, the sale
 * reasons and the certificate types, into fields that the view reads and indexes into. The view
 * records the chosen positions through the index setters. Submission goes either straight to
 * submitLogin or first through uploadImages, which uploads local media files and passes the
 * returned URLs on to submitLogin. A login response with a body stores the returned values in
 * AuthStorage, clears the login-required flag, plays a voice cue and sends the view to the main
 * screen; failures hide loading, show a toast or call ErrorHandler, and report to ErrorReporter.
 */
package com.zenvelix.customer.ui.authentication.nophone;

import io.reactivex.functions.Consumer;

import android.os.Bundle;

import com.luck.picture.lib.entity.LocalMedia;
import com.zenvelix.common.R;
import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.data.api.ConfigCommonApi;
import com.zenvelix.common.data.api.FileUploadApi;
import com.zenvelix.common.data.entity.ConfigCommonEntity;
import com.zenvelix.common.data.entity.ConfigKey;
import com.zenvelix.common.data.entity.VoiceBroadCastType;
import com.zenvelix.customer.data.entity.AuthenticationResultEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AuthStorage;
import unnamed.CollectionUtils;
import unnamed.ErrorHandler;
import unnamed.ErrorReporter;
import unnamed.JsonUtils;
import unnamed.LogUtil;
import unnamed.MediaPathUtils;
import unnamed.NoPhoneLoginRequest;
import unnamed.ObjectResponse;
import unnamed.ListResponse;
import unnamed.AppUtils;
import unnamed.RequestSchedulers;
import unnamed.SensorsHelper;
import unnamed.ToastHelper;
import unnamed.TrackingKeys;
import unnamed.UserManager;
import unnamed.VoiceManager;

public class NoPhoneSalesPresenter extends BusinessPresenter<NoPhoneSalesContract.NoPhoneSalesView> implements NoPhoneSalesContract.IPresenter {

    /**
     * Refilled by loadConfigKeys only when both config lists come back non-empty; submitLogin
     * reads the entry at selectedReasonIndex.
     */
    private List<ConfigKey> noPhoneSaleReasons = new ArrayList<>();

    /**
     * Refilled together with noPhoneSaleReasons; submitLogin reads the entry at
     * selectedCertificateIndex.
     */
    private List<ConfigKey> certificateTypes = new ArrayList<>();

    private String pendingText = "";

    /**
     * Starts at -1, meaning nothing is chosen; submitLogin uses it directly as an index into
     * noPhoneSaleReasons, so it must hold a valid position before that call.
     */
    private int selectedReasonIndex = -1;

    private int selectedCertificateIndex = -1;

    public int getSelectedReasonIndex() {
        return selectedReasonIndex;
    }

    public void setSelectedReasonIndex(int selectReasonIndex) {
        this.selectedReasonIndex = selectReasonIndex;
    }

    public int getSelectedCertificateIndex() {
        return selectedCertificateIndex;
    }

    public void setSelectedCertificateIndex(int selectedCertificateIndex) {
        this.selectedCertificateIndex = selectedCertificateIndex;
    }

    /**
     * Returns the field itself, so later loads that clear and refill it show through to anyone
     * holding this reference.
     */
    public List<ConfigKey> getNoPhoneSaleReasons() {
        return noPhoneSaleReasons;
    }

    public List<ConfigKey> getCertificateTypes() {
        return certificateTypes;
    }

    @Override
    public void onCreate(Bundle bundle) {
        loadConfigKeys();
    }

    public void loadConfigKeys() {
        view.showLoading();
        // The request body serialises to an object with one key, as in
        // {"configKeys":["noPhoneSaleReason","certificateType"]}.
        List<String> configKeys = new ArrayList<>();
        configKeys.add("noPhoneSaleReason");
        configKeys.add("certificateType");
        Map<String, List<String>> requestBody = new HashMap<>();
        requestBody.put("configKeys", configKeys);
        RequestSchedulers.applySchedulersAndSubscribe(new ConfigCommonApi(JsonUtils.toJson(requestBody)).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<ConfigCommonEntity>>() {
                    @Override
                    public void accept(ObjectResponse<ConfigCommonEntity> response) throws Exception {
                        view.hideLoading();
                        if (response.isSuccess() && response.getBody() != null) {
                            // If either list is empty, neither field is replaced and
                            // showNoPhoneInfo is not called, so earlier contents stay in place.
                            if (CollectionUtils.isNotEmpty(response.getBody().getNoPhoneSaleReason()) && CollectionUtils.isNotEmpty(response.getBody().getCertificateType())) {
                                noPhoneSaleReasons.clear();
                                noPhoneSaleReasons.addAll(response.getBody().getNoPhoneSaleReason());
                                // The view is notified before certificateTypes is refilled, so
                                // anything showNoPhoneInfo reads from certificateTypes at once
                                // still holds the previous contents.
                                view.showNoPhoneInfo();

                                certificateTypes.clear();
                                certificateTypes.addAll(response.getBody().getCertificateType());
                            } else {
                                ToastHelper.show(view.getUIContext().getString(R.string.common_request_error));
                                ErrorReporter.report("NoPhoneSalesPresenter", "数据为空", "", "", "app_error_no_phone_login_config");
                            }
                        } else {
                            ToastHelper.show(response.getMessage());
                            ErrorReporter.report("NoPhoneSalesPresenter", response.getMessage(), "", "", "app_error_no_phone_login_config");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        ToastHelper.show(view.getUIContext().getString(R.string.common_request_error));
                        ErrorReporter.report("NoPhoneSalesPresenter", throwable.getMessage(), "", "", "app_error_no_phone_login_config");
                    }
                });
    }

    /**
     * Converts each LocalMedia to a File through its media path and uploads all of them in one
     * request. A non-empty URL list is chained into submitLogin with isPhoneLogin false, so the
     * loading shown here stays up until the login callback hides it.
     */
    public void uploadImages(String phone, String tradeSeq, List<LocalMedia> data) {
        view.showLoading();
        List<File> files = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            files.add(new File(MediaPathUtils.getMediaPath(data.get(i))));
        }
        RequestSchedulers.applySchedulersAndSubscribe(new FileUploadApi(files, "1").build(), view.bindUntilDestroy()).subscribe(new Consumer<ListResponse<String>>() {
            @Override
            public void accept(ListResponse<String> response) throws Exception {
                // A successful response with an empty URL list counts as a failure, so this path
                // reaches submitLogin only with at least one URL.
                if (response.isSuccess() && CollectionUtils.isNotEmpty(response.getData())) {
                    submitLogin(phone, tradeSeq, response.getData(), false);
                } else {
                    view.hideLoading();
                    ToastHelper.show(response.getMessage());
                    ErrorReporter.report("NoPhoneSalesPresenter", "上传图片：" + response.getMessage(), "", "", "app_error_no_phone_login");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideLoading();
                ErrorHandler.handle(throwable);
                LogUtil.error("NoPhoneSalesPresenter", throwable.getMessage());
                ErrorReporter.report("NoPhoneSalesPresenter", "上传图片：" + throwable.getMessage(), "", "", "app_error_no_phone_login");
            }
        });
    }

    /**
     * Builds the login request from the currently selected reason and certificate plus the URLs,
     * then sends a tracking event. isPhoneLogin only decides whether loading is shown here.
     */
    public void submitLogin(String phone, String tradeSeq, List<String> urls, boolean isPhoneLogin) {
        if (isPhoneLogin) view.showLoading();

        // The code is made into a string by concatenation and later parsed with Integer.parseInt,
        // so it must be numeric text.
        String reselCode = noPhoneSaleReasons.get(selectedReasonIndex).getCode() + "";
        String reasonStr = phone;
        // With code 10000 the phone argument is sent as the reason text. With any other code, say
        // 20000, the reason's desc is sent instead and phone goes unused.
        if (10000 != Integer.parseInt(reselCode)) {
            String desc = noPhoneSaleReasons.get(selectedReasonIndex).getDesc();
            reasonStr = desc;
        }

        String certificateCode = certificateTypes.get(selectedCertificateIndex).getCode() + "";
        String certificateDesc = certificateTypes.get(selectedCertificateIndex).getDesc();
        //无手机号登陆
        RequestSchedulers.applySchedulersAndSubscribe(new NoPhoneLoginRequest(reselCode,
                reasonStr, certificateCode, certificateDesc, tradeSeq, urls).build(), view.bindUntilDestroy()).subscribe(new Consumer<ObjectResponse<AuthenticationResultEntity>>() {
            @Override
            public void accept(ObjectResponse<AuthenticationResultEntity> response) throws Exception {
                view.hideLoading();
                // Only a non-null body is checked, not isSuccess, so any response carrying a body
                // is handled as a successful login.
                if (response.getBody() != null) {
                    // These values are in AuthStorage before jumpMain runs.
                    AuthStorage.setRequestNo(response.getBody().getRequest_no());
                    AuthStorage.setCustomerInfo(response.getBody().getCrm_user_info());
                    AuthStorage.setPopPictureShown(response.getBody().isPop_photo());
                    AuthStorage.setUnionId(response.getBody().getAccount_identity());

                    // Reports the secondary provider's user and store ids with the authenticated
                    // customer's account code.
                    ErrorReporter.reportKeyError(UserManager.getSecondaryProvider().getUserId(),
                            UserManager.getSecondaryProvider().getStoreId(),
                            response.getBody().getCrm_user_info().account_code);

                    AppUtils.setLoginRequired(false);

                    VoiceManager.playVoice(VoiceBroadCastType.TYPE_CUSTOMER_AUTHENTICATION);

                    AuthStorage.setLoginType(2);
                    view.jumpMain();
                } else {
                    ToastHelper.show(response.getMessage());
                    ErrorReporter.report("NoPhoneSalesPresenter", "登陆：" + response.getMessage(), "", "", "app_error_no_phone_login");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideLoading();
                ErrorHandler.handle(throwable);
                LogUtil.error("NoPhoneSalesPresenter", throwable.getMessage());
                ErrorReporter.report("NoPhoneSalesPresenter", "登陆：" + throwable.getMessage(), "", "", "app_error_no_phone_login");
            }
        });

        // The event is sent as soon as the request is subscribed, without waiting for the result,
        // so it is recorded for failed logins too. The two reason properties exclude each other:
        // code 10000 with phone "abc" gives reasonType "" and reasonOtherStr "abc", and any other
        // code puts the desc in reasonType. uploadPhotoNum is 0 when urls is null.
        SensorsHelper.event().addProperty(TrackingKeys.reasonType, 10000 == Integer.parseInt(reselCode) ? "" : reasonStr)
                .addProperty(TrackingKeys.reasonOtherStr, 10000 != Integer.parseInt(reselCode) ? "" : reasonStr)
                .addProperty(TrackingKeys.certificateType, certificateDesc)
                .addProperty(TrackingKeys.uploadPhotoNum, urls == null ? 0 : urls.size())
                .track2(TrackingKeys.noAccountSubmitClickEvent);
    }

}
