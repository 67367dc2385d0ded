/*
 * Drives customer authentication by phone. A robot-check config call chooses between an anti-robot
 * dialog and a direct phone check. The phone check's result then leads to login, face detection, a
 * next-step form, a verification-code dialog or a frozen-customer notice. Later calls depend on
 * state set by earlier ones: phone comes from checkRobotConfig and is reused by the dialogs,
 * requestNo comes from phone-check results and is sent by checkFaceToken and verifyFaceAuth, and
 * newType and customerName carry results to tracking and to the view. Each request shows loading
 * and hides it on every response or error path, and failures go to toasts, ErrorHandler or
 * ErrorReporter.
 */
package com.zenvelix.customer.ui.authentication;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.data.api.ConfigStoreApi;
import com.zenvelix.common.data.entity.ConfigStoreEntity;
import com.zenvelix.common.data.entity.VoiceBroadCastType;
import com.zenvelix.common.data.entity.bridge.BridgeVerificationEntity;
import com.zenvelix.customer.R;
import com.zenvelix.customer.data.entity.AuthenticationCheckPhoneEntity;
import com.zenvelix.customer.data.entity.AuthenticationFaceTokenEntity;
import com.zenvelix.customer.data.entity.AuthenticationResultEntity;
import com.zenvelix.customer.data.entity.NoPhoneSalesCountEntity;
import com.zenvelix.customer.data.entity.RobotCheckEntity;
import com.zenvelix.customer.dialog.HumanCertifyDialog;
import com.zenvelix.customer.dialog.IdentifyCodeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.AppInitializer;
import unnamed.AppUtils;
import unnamed.AuthStorage;
import unnamed.CheckPhoneRequest;
import unnamed.EncryptHelper;
import unnamed.ErrorHandler;
import unnamed.ErrorReporter;
import unnamed.FaceTokenRequest;
import unnamed.JsonUtils;
import unnamed.LogUtil;
import unnamed.Md5Helper;
import unnamed.NoPhoneSalesCountRequest;
import unnamed.ObjectResponse;
import unnamed.RequestSchedulers;
import unnamed.RobotCheckRequest;
import unnamed.SensorsHelper;
import unnamed.ToastHelper;
import unnamed.UserManager;
import unnamed.VoiceManager;

/**
 * 认证模块的presenter
 */
public class AuthenticationPresenter extends BusinessPresenter<AuthenticationContract.AuthenticationView> implements AuthenticationContract.IPresenter {

    /**
     * Request number from the latest phone-check or verification-code result. It is empty until
     * then and is sent by checkFaceToken and verifyFaceAuth.
     */
    private String requestNo = "";
    /**
     * Assigned only in checkRobotConfig. Both dialogs read it, so they use the number passed to
     * the most recent checkRobotConfig call.
     */
    private String phone;
    private HumanCertifyDialog certifyDialog;
    /**
     * Name of a frozen customer, filled on code 1009 or by the verification-code dialog and
     * returned by getCustomerName.
     */
    private String customerName = "";
    /**
     * Becomes true once checkFaceToken receives a biz token. verifyFaceAuth sends it as new_type
     * in the login-success event, while the direct login path always sends false.
     */
    private boolean newType = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Loads the no-phone-sale switch as soon as the presenter is created, so the button can
        // appear before any phone is entered.
        queryConfigKey("isAllowNoPhoneSale");
    }

    /**
     * 检查是否走人脸
     */
    public void checkRobotConfig(String phone) {
        view.showLoading();
        this.phone = phone;
        // The raw Consumer receives Object, so accept casts it to ObjectResponse and hands it to
        // the typed onResponse helper. Every request in this class repeats this pattern for both
        // responses and errors.
        RequestSchedulers.applySchedulersAndSubscribe(new RobotCheckRequest().build(),  view.bindUntilDestroy())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResponse((ObjectResponse) o);
                    }

                    public void onResponse(ObjectResponse<RobotCheckEntity> response) throws Exception
                    {
                        if (response.isSuccess())
                        {
                            // When afs_state is true, loading is hidden before the dialog opens,
                            // and the dialog's callback later calls checkPhone with showLoading
                            // true. Otherwise checkPhone gets false because loading is still on
                            // screen, and its own response hides it.
                            if (response.getBody().getAfs_state())
                            {
                                view.hideLoading();
                                showHumanCertify();
                            }
                            else
                            {
                                //没有安控认证需要走人脸认证
                                checkPhone(phone,false,"","","","","");
                            }
                        }
                        else
                        {
                            view.hideLoading();
                            // A failed robot-check response shows the server message and is
                            // reported with its code and message. No phone check follows.
                            ToastHelper.showErrorToast(response.getMessage());
                            ErrorReporter.reportBusinessError(AuthenticationPresenter.class.getSimpleName(),response.getCode()+"----"+response.getMessage(),"","", "app_error_customer_robot_config");
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable error) throws Exception
                    {
                        view.hideLoading();
                        String errorMessage;
                        // Falls back to the common request-error string when the throwable is null
                        // or has no message, and the report then carries a fixed placeholder text.
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            errorMessage = error.getMessage();
                            ToastHelper.showErrorToast(error.getMessage());
                        } else {
                            errorMessage = "请求异常";
                            ToastHelper.showErrorToast(R.string.common_request_error);
                        }
                        ErrorReporter.reportBusinessError(AuthenticationPresenter.class.getSimpleName(),errorMessage,"","","app_error_customer_robot_config");
                    }
                });
    }

    private void showHumanCertify()
    {
        // The dialog is kept in a field so its callback can dismiss it. The callback then passes
        // the dialog's scene, session id, sig and token to checkPhone with an empty ticket.
        certifyDialog = new HumanCertifyDialog(view.getUIContext(), new HumanCertifyDialog.VerificationCallback() {
            @Override
            public void onVerified(BridgeVerificationEntity verificationEntity) {
                LogUtil.debug(AuthenticationPresenter.class.getSimpleName(),verificationEntity.toString());
                certifyDialog.dismiss();
                checkPhone(phone,true,verificationEntity.scene,verificationEntity.session_id,verificationEntity.sig,verificationEntity.token,"");
            }

        });
        certifyDialog.showPopupWindow();
    }
    /**
     * 校验手机号
     *
     * @param phone
     */
    public void checkPhone(String phone,boolean showLoading,String scene,String sessionId,String sig,String token,String ticket) {
        // Callers pass false when loading is already showing from checkRobotConfig.
        if (showLoading)
        {
            view.showLoading();
        }
        // The request carries the encrypted phone. The map built below is used only in error
        // reports and holds an MD5 hash of the phone plus the anti-robot fields.
        String encode = new String(EncryptHelper.encrypt(phone));
        Map<String,String> map = new HashMap<>();
        //埋点
        map.put("phone", Md5Helper.md5(phone));
        map.put("scene",scene);
        map.put("session_id",sessionId);
        map.put("sig",sig);
        map.put("afs_token",token);
        RequestSchedulers.applySchedulersAndSubscribe((new CheckPhoneRequest(encode,scene,sessionId,sig,token,ticket)).build(), view.bindUntilDestroy())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResponse((ObjectResponse) o);
                    }

                    public void onResponse(ObjectResponse<AuthenticationCheckPhoneEntity> response) throws Exception
                    {
                        // Loading is hidden first, so every branch below leaves the screen idle,
                        // including a successful response with a null body, which does nothing
                        // else.
                        view.hideLoading();
                        if (response.isSuccess()) {
                            if (response.getBody() != null) {
                                handleCheckPhoneResult(response);
                            }
                        } else if ("201".equals(response.getCode())) {
                            // Code 201 opens the verification-code dialog, which checks the phone
                            // itself and passes a successful result back to
                            // handleCheckPhoneResult.
                            showIdentifyCodeDialog();
                        } else if ("1009".equals(response.getCode())) {
                            // For code 1009 the freeze view appears only when the body includes
                            // CRM user info, whose name is kept for getCustomerName. Otherwise
                            // nothing is shown.
                            if (response.getBody() != null && response.getBody().getCrm_user_info() != null) {
                                customerName = response.getBody().getCrm_user_info().name;
                                view.showCustomerFreeze();
                            }
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                            ErrorReporter.reportBusinessError(AuthenticationPresenter.class.getSimpleName(),response.getCode()+"---"+response.getMessage(),JsonUtils.toJson(map),"","app_error_customer_check_phone");
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable error) throws Exception
                    {
                        view.hideLoading();
                        String errorMessage;
                        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
                            errorMessage = error.getMessage();
                            ToastHelper.showErrorToast(error.getMessage());
                        } else {
                            errorMessage = "请求异常";
                            ToastHelper.showErrorToast(R.string.common_request_error);
                        }
                        // The error report includes the same map as a failed response, so both
                        // paths carry the hashed phone and the anti-robot fields.
                        ErrorReporter.reportBusinessError(AuthenticationPresenter.class.getSimpleName(),errorMessage, JsonUtils.toJson(map),"","app_error_customer_check_phone");
                    }
                });
    }

    /**
     * 处理手机号校验的结果
     *
     * @param response
     */
    private void handleCheckPhoneResult(ObjectResponse<AuthenticationCheckPhoneEntity> response) {
        // There are three outcomes. Not yet authenticated goes to the next-step form.
        // Authenticated with error_image or again_auth goes to face detection. Authenticated with
        // neither logs in directly.
        if (response.getBody().isAuth_state()) {
            // 已经认证过
            if (response.getBody().isError_image()) {
                // 头像认证（人脸识别）
                handleFaceDetect(response);
            } else {
                // 判断是否要重新认证. isAgain_auth 为true 时需要人脸识别
                handleAuthRequired(response);
            }
        } else {
            // 没有认证过
            requestNo = response.getBody().getRequest_no();
            // requestNo is saved before showNextStep so that the later checkFaceToken call can
            // send it.
            view.showNextStep();
        }
    }

    private void handleAuthRequired(ObjectResponse<AuthenticationCheckPhoneEntity> response) {
        if (response.getBody().isAgain_auth()) {
            handleFaceDetect(response);
        } else {

            // 登录成功
            onLoginSuccess(response);
        }
    }

    /**
     * 处理人脸识别相关逻辑
     *
     * @param response
     */
    private void handleFaceDetect(ObjectResponse<AuthenticationCheckPhoneEntity> response) {
        // A non-empty biz token starts face detection at the returned liveness level, and an empty
        // one falls back to the next-step form. Both branches save requestNo for the follow-up
        // calls.
        if (!TextUtils.isEmpty(response.getBody().getBiz_token())) {
            requestNo = response.getBody().getRequest_no();
            view.startFaceDetect(response.getBody().getBiz_token(), response.getBody().getApp_liveness_level());
        } else {
            requestNo = response.getBody().getRequest_no();
            view.showNextStep();
        }
    }

    /**
     * Stores the returned request number, customer info, photo-popup flag and account identity. It
     * then reports, tracks a login event with new_type false and login_type phone, moves to the
     * main page and plays the authentication voice prompt.
     */
    private void onLoginSuccess(ObjectResponse<AuthenticationCheckPhoneEntity> response) {
        // 记录请求号和用户信息
        AuthStorage.setRequestNo(response.getBody().getRequest_no());
        AuthStorage.setCustomerInfo(response.getBody().getCrm_user_info());
        AuthStorage.setPopPictureShown(response.getBody().isPop_photo());
        AuthStorage.setUnionId(response.getBody().getAccount_identity());
        // 注册全局埋点变量
        ErrorReporter.reportKeyError(UserManager.staff().getStoreId(),UserManager.staff().getUserId(),response.getBody().getCrm_user_info().account_code);
        reportAbnormalResult(response.getBody().getCrm_user_info().account_code,"0");
        // 判断是否屏蔽商城
        AppUtils.setMallBlocked(false);
        // Login type follows exist_status only for 3: exist_status 3 stores 3, and any other
        // value, such as 1, stores 0.
        if (response.getBody().getExist_status() == 3) {
            AuthStorage.setLoginType(3);
        } else {
            AuthStorage.setLoginType(0);
        }
        ((SensorsHelper.EventBuilder) ((SensorsHelper.EventBuilder) ((SensorsHelper.EventBuilder) SensorsHelper.event()
                .put("member_id",response.getBody().getCrm_user_info().account_code))
                .put("new_type",false))
                .put("login_type", "phone"))
                .track("pos_app_customer_login_success");
        view.jumpMain();
        VoiceManager.playVoice(VoiceBroadCastType.TYPE_CUSTOMER_AUTHENTICATION);
    }

    /**
     * 非首次登陆检验人脸识别
     */
    public void checkFaceToken(String name, String idCard) {
        // Sends the encrypted name and ID card together with the requestNo from the earlier phone
        // check. The report map holds MD5 hashes of both values.
        view.showLoading();
        String nameEnt = new String(EncryptHelper.encrypt(name));
        String idCardEnt = new String(EncryptHelper.encrypt(idCard));
        Map<String,String> map = new HashMap<>();
        map.put("id_card",Md5Helper.md5(idCard));
        map.put("name",Md5Helper.md5(name));
        map.put("request_no",requestNo);
        RequestSchedulers.applySchedulersAndSubscribe((new FaceTokenRequest(idCardEnt, nameEnt, requestNo)).build(), view.bindUntilDestroy())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResponse((ObjectResponse) o);
                    }

                    public void onResponse(ObjectResponse<AuthenticationFaceTokenEntity> response) throws Exception
                    {
                        view.hideLoading();
                        if (response.isSuccess() && response.getBody() != null) {
                            // A success without a biz token shows the server message but is not
                            // reported, unlike a failed response.
                            if (!TextUtils.isEmpty(response.getBody().getBiz_token())) {
                                newType = true;
                                // 开始人脸识别验证
                                view.startFaceDetect(response.getBody().getBiz_token(), response.getBody().getApp_liveness_level());
                            } else {
                                ToastHelper.showErrorToast(response.getMessage());
                            }
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                            ErrorReporter.reportBusinessError(AuthenticationPresenter.class.getSimpleName(),response.getCode()+"---"+response.getMessage(), JsonUtils.toJson(map),"","app_error_customer_check_token");
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable error) throws Exception
                    {
                        view.hideLoading();
                        // Shows the common module's request-error string whatever the throwable's
                        // message is.
                        ToastHelper.showErrorToast(view.getUIContext().getString(com.zenvelix.common.R.string.common_request_error));
                        ErrorReporter.reportBusinessError(AuthenticationPresenter.class.getSimpleName(),error.getMessage(),JsonUtils.toJson(map),"","app_error_customer_check_token");
                    }
                });
    }

    /**
     * 校验认证结果
     *
     * @param certifyId
     */
    public void verifyFaceAuth(String certifyId, String faceId) {
        // Sends certifyId as biz_token, together with requestNo, to the face auth verify path
        // under the configured base URL. faceId is passed as the first argument of requestApi.
        view.showLoading();
        Map<String,String> map = new HashMap<>();
        map.put("biz_token",certifyId);
        map.put("request_no",requestNo);
        ApiClient.requestApi(faceId, map, new ApiClient.ResponseCallback<AuthenticationResultEntity>(){
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(AuthenticationResultEntity body) {
                view.hideLoading();
                // A null body only hides loading. Otherwise session data is stored as in
                // onLoginSuccess, but login type is always 0, new_type comes from the newType
                // field, and the view moves to the authentication result page instead of main.
                if (body != null) {
                    //认证成功，记录数据并登录
                    AuthStorage.setRequestNo(body.getRequest_no());
                    AuthStorage.setCustomerInfo(body.getCrm_user_info());
                    AuthStorage.setPopPictureShown(body.isPop_photo());
                    AuthStorage.setUnionId(body.getAccount_identity());
                    reportAbnormalResult(body.getCrm_user_info().account_code,"0");
                    // 注册全局埋点变量
                    ErrorReporter.reportKeyError(UserManager.staff().getStoreId(),UserManager.staff().getUserId(),body.getCrm_user_info().account_code);
                    // 判断是否屏蔽商城
                    AppUtils.setMallBlocked(false);
                    AuthStorage.setLoginType(0);
                    ((SensorsHelper.EventBuilder) ((SensorsHelper.EventBuilder) ((SensorsHelper.EventBuilder) SensorsHelper.event()
                            .put("member_id",body.getCrm_user_info().account_code))
                            .put("new_type",newType))
                            .put("login_type", "phone"))
                            .track("pos_app_customer_login_success");
                    view.jumpAuthenticationResult();
                    VoiceManager.playVoice(VoiceBroadCastType.TYPE_CUSTOMER_AUTHENTICATION);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                view.hideLoading();
                ToastHelper.showErrorToast(errorMsg);
                // Error code -2 logs the staff user out and -3 logs the customer out, and neither
                // is reported. Any other code, for example 500, is sent as verify_code "500" to
                // the abnormal-result event and also goes to the error reporter.
                if (-2 == errorCode) {
                    UserManager.staff().setLoggedIn(false);
                    UserManager.staff().logout(null, false, false);
                } else if (-3 == errorCode) {
                    UserManager.customer().setLoggedIn(false);
                    UserManager.customer().logout(null, false, false);
                } else {
                    reportAbnormalResult("",errorCode+"");
                    ErrorReporter.reportBusinessError(AuthenticationPresenter.class.getSimpleName(),errorCode+"---"+errorMsg, JsonUtils.toJson(map),"","app_error_customer_authentication_verify");
                }
            }

            @Override
            public void onError(Exception error) {
                view.hideLoading();
                ToastHelper.showErrorToast(view.getUIContext().getString(com.zenvelix.common.R.string.common_request_error));
                ErrorReporter.reportBusinessError(AuthenticationPresenter.class.getSimpleName(),error.getMessage(),JsonUtils.toJson(map),"","app_error_customer_authentication_verify");
            }
        }, AppInitializer.getInstance().getBaseUrl() + "users/face/auth/verify");
    }

    /**
     * Returns the name stored for a frozen customer, or an empty string if none was received.
     */
    public String getCustomerName() {
        return customerName;
    }

    /**
     * Wraps the single key in a one-element list under configKeys, so the onCreate call sends only
     * isAllowNoPhoneSale.
     */
    public void queryConfigKey(String code) {
        view.showLoading();
        List<String> configKeys = new ArrayList<>();
        configKeys.add(code);
        Map<String, List<String>> param = new HashMap<>(1);
        param.put("configKeys", configKeys);
        RequestSchedulers.applySchedulersAndSubscribe((new ConfigStoreApi(JsonUtils.toJson(param))).build(), view.bindUntilDestroy())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResponse((ObjectResponse) o);
                    }

                    public void onResponse(ObjectResponse<ConfigStoreEntity> response) throws Exception
                    {
                        view.hideLoading();
                        if (response.isSuccess() && response.getBody() != null) {
                            // The no-phone button appears only when the flag is exactly 1. Any
                            // other value, such as 0, leaves it hidden and shows no toast.
                            if (1 == response.getBody().isAllowNoPhoneSale()) {
                                view.showNoPhoneSalesButton();
                            }
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable error) throws Exception
                    {
                        view.hideLoading();
                        // Errors here go to ErrorHandler without a toast or business report from
                        // this method.
                        ErrorHandler.handle(error);
                    }
                });
    }

    public void checkNoPhoneSalesCount() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe((new NoPhoneSalesCountRequest()).build(), view.bindUntilDestroy())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResponse((ObjectResponse) o);
                    }

                    public void onResponse(ObjectResponse<NoPhoneSalesCountEntity> response) throws Exception
                    {
                        view.hideLoading();
                        if (response.isSuccess() && response.getBody() != null) {
                            // Two checks control the no-phone page: the flag must be 1 and the
                            // remaining count must be above zero. For example, flag 1 with 0 uses
                            // left shows the no-count toast, while flag 1 with 2 uses opens the
                            // page.
                            if (1 != response.getBody().isAllowNoPhoneSale()) {
                                ToastHelper.showErrorToast(view.getUIContext().getString(R.string.customer_no_phone_can_not_order));
                                return;
                            }
                            if (response.getBody().getCanUseTimes() <= 0) {
                                ToastHelper.showErrorToast(view.getUIContext().getString(R.string.customer_no_phone_no_count));
                                return;
                            }
                            view.jumpNoPhonePage();
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                            ErrorReporter.reportBusinessError(AuthenticationPresenter.class.getSimpleName(),response.getMessage(),"","","app_error_no_phone_login_count");
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable error) throws Exception
                    {
                        view.hideLoading();
                        // Unlike the error path in queryConfigKey, this one also reports the
                        // failure.
                        ErrorHandler.handle(error);
                        ErrorReporter.reportBusinessError(AuthenticationPresenter.class.getSimpleName(),error.getMessage(),"","","app_error_no_phone_login_count");
                    }
                });
    }

    /**
     * 埋点
     * @param errorCode
     */
    private void reportAbnormalResult(String customerCode,String errorCode){
        ((SensorsHelper.EventBuilder) ((SensorsHelper.EventBuilder) SensorsHelper.event()
                .put("member_id",customerCode))
                .put("verify_code",errorCode))
                .track("Pos_Member_Abnormal_Result");
    }


    /**
     * 验证码弹窗
     */
    public void showIdentifyCodeDialog() {
        // The dialog receives the phone field. A successful check re-enters
        // handleCheckPhoneResult, and a found CRM user stores the name and shows the freeze view,
        // as code 1009 does.
        IdentifyCodeDialog identifyCodeDialog = new IdentifyCodeDialog(view.getUIContext(), phone, new IdentifyCodeDialog.Callback() {
            @Override
            public void onCheckSucceeded(ObjectResponse<AuthenticationCheckPhoneEntity> response) {
                handleCheckPhoneResult(response);
            }

            @Override
            public void onCrmUserFound(String userName) {
                customerName = userName;
                view.showCustomerFreeze();
            }

        });
        identifyCodeDialog.showPopupWindow();
    }
}
