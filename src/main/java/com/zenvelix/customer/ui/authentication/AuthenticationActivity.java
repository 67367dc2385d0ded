/*
 * Drives a two-step customer verification screen: step 1 takes a phone number and hands it to the
 * presenter, and step 2 collects a name and ID number and then runs a MegLive face liveness check.
 * mDefaultStep (1 or 2) is the shared state that decides what the Next button, the title back
 * button, keyboard repositioning and button enabling do, and nextStep and resetStep switch it
 * while sliding the two step panels. The presenter is reached through mPresenter and answers
 * through view-contract methods such as showNextStep, startFaceDetect, jumpMain and
 * jumpAuthenticationResult. The face check runs as preDetect, then onPreFinish, then startDetect,
 * then onDetectFinish, which passes the result token back to the presenter.
 */
package com.zenvelix.customer.ui.authentication;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;
import com.megvii.meglive_sdk.manager.MegLiveManager;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.customer.R;
import com.zenvelix.customer.R2;
import com.zenvelix.customer.dialog.CustomerFreezeDialog;
import com.zenvelix.customer.dialog.NonSaleLoginQrCodeDialog;
import com.zenvelix.customer.dialog.VerifyTipsDialog;
import com.zenvelix.customer.ui.login.AuthenticationQrCodeActivity;
import com.zenvelix.customer.widget.AutoSeparateTextWatcher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;

import unnamed.ActivityStackManager;
import unnamed.AuthRouter;
import unnamed.ClickDebounce;
import unnamed.ErrorReporter;
import unnamed.IdCardUtil;
import unnamed.KeyboardHelper;
import unnamed.LogUtil;
import unnamed.PermissionHelper;
import unnamed.ScreenUtil;
import unnamed.DensityUtil;
import unnamed.AppUtils;
import unnamed.SensorsHelper;
import unnamed.ToastHelper;
import unnamed.TrackingKeys;
import unnamed.UserManager;

/**
 * 认证页面
 */
public class AuthenticationActivity extends BusinessMvpActivity<AuthenticationPresenter> implements DetectCallback,
        PreCallback, AuthenticationContract.AuthenticationView {

    @BindView(R2.id.title)
    CommonTitleBar mCommonTitleBar;

    @BindView(R2.id.tv_setting)
    TextView mTvSetting;

    @BindView(R2.id.layout_sub_root)
    ConstraintLayout mLayoutSubRoot;

    @BindView(R2.id.layout_step_one)
    LinearLayout mLayoutStepOne;

    @BindView(R2.id.layout_step_two)
    LinearLayout mLayoutStepTwo;

    @BindView(R2.id.layout_edit_phone)
    TextInputLayout mLayoutEditPhone;

    @BindView(R2.id.layout_edit_id)
    TextInputLayout mLayoutEditId;

    @BindView(R2.id.layout_edit_name)
    TextInputLayout mLayoutEditName;

    @BindView(R2.id.tv_store)
    TextView mTvStore;

    @BindView(R2.id.tv_account)
    TextView mTvAccount;

    @BindView(R2.id.tv_phone)
    TextView mTvPhone;

    @BindView(R2.id.tv_next)
    TextView mTvNext;

    @BindView(R2.id.tv_qrcode_login)
    TextView mTvQrCodeLogin;

    @BindView(R2.id.et_phone)
    EditText mEtPhone;

    @BindView(R2.id.et_id)
    EditText mEtId;

    @BindView(R2.id.et_name)
    EditText mEtName;

    @BindView(R2.id.tv_tips)
    TextView mTvTips;

    private static final String TAG = "AuthenticationActivity";

    /**
     * Set in initListener; startFaceDetect and onPreFinish use it, so a face check cannot start
     * before initListener has run.
     */
    private MegLiveManager mMegLiveManager;

    public static final String VALUE_TRANSLATION_X = "translationX";

    private static final String FACE_VERIFY_HOST_ZN = "https://api.megvii.com";
    private static final String FACE_VERIFY_LANGUAGE = "zh";

    /**
     * 当前默认流程，1为手机号验证，2为身份证验证
     */
    private int mDefaultStep = 1;

    /**
     * Phone digits with the separator spaces removed, saved by checkPhone; convertPhone later
     * masks it for the step 2 header.
     */
    private String mPhone;

    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * is always outside the window.
     */
    private long lastPressTime = 0;

    /**
     * Window in milliseconds within which a second back press exits the app.
     */
    private int timeExpired = 2000;

    @Override
    public int getContentViewId() {
        return R.layout.customer_activity_authentication;
    }

    @Override
    public void initView() {
        // A logged-out user cannot go back, so the back arrow is hidden and settings are offered
        // instead. A logged-in user gets a back arrow that leaves from step 1 or returns to step 1
        // from step 2, and the QR login entry is hidden.
        if (!UserManager.instance().isLogin()) {
            mCommonTitleBar.getLeftImageButton().setVisibility(View.GONE);
            mTvSetting.setVisibility(View.VISIBLE);
        } else {
            mTvQrCodeLogin.setVisibility(View.GONE);
            mCommonTitleBar.getLeftImageButton().setOnClickListener(view -> {
                if (mDefaultStep == 1) {
                    finish();
                } else {
                    resetStep();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });
            mTvSetting.setVisibility(View.GONE);
        }
        KeyboardHelper.init(this);
        initPhoneEdit();
        mTvStore.setText(UserManager.instance().getStoreName());
        mTvAccount.setText(UserManager.instance().getAccountName());
        // Asks for camera and storage up front with showDialog false, so granting here only
        // prepares; the face flow starts from onViewClicked instead.
        requestCameraPerm(false);
        showTipsDialog();
    }

    private void showTipsDialog() {
        // The popup is shown only when AppUtils allows it, and its cancel button closes this
        // screen.
        if(AppUtils.shouldShowTips()){
            new VerifyTipsDialog(AuthenticationActivity.this, new VerifyTipsDialog.CancelCallback() {
                @Override
                public void onCancel() {
                    finish();
                }
            }).showPopupWindow();
        }
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.common_color_00AF98).fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void onBackPressed() {
        // Logged out, a single press only warns. For example, pressing at t=5000 shows the toast,
        // and a second press at t=6500 is 1500 ms later, which is not over 2000, so the app exits;
        // a second press at t=7500 would warn again.
        if (UserManager.instance().isLogin()) {
            super.onBackPressed();
        } else {
            if ((System.currentTimeMillis() - lastPressTime) > timeExpired) {
                ToastHelper.showNormalToast("再按一次退出本程序");
                lastPressTime = System.currentTimeMillis();
            } else {
                ActivityStackManager.exitApp();
            }
        }
    }

    @Override
    public void initListener() {
        mMegLiveManager = MegLiveManager.getInstance();
        // A height of 0 means the keyboard closed, so the layout goes back to its base position;
        // any other height lifts the content in moveRoot.
        KeyboardHelper.addListener(this, keyboardHeight -> {
            if (keyboardHeight == 0) {
                refreshLayout(true);
                moveRoot(0);
            } else {
                refreshLayout(false);
                moveRoot(keyboardHeight);
            }
        });
        // Hidden until showNoPhoneSalesButton reveals it.
        mCommonTitleBar.getRightTextView().setVisibility(View.GONE);
        mCommonTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A rapid repeat click is only recorded by the auto-tracker and never reaches the
                // presenter.
                if (ClickDebounce.isRapidClick()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                SensorsHelper.event().track2(TrackingKeys.noAccountClickEvent);
                mPresenter.checkNoPhoneSalesCount();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Moves the sub-root by changing its top margin, whose base is dp(210), so that the active
     * field keeps at least dp(20) clear above the Next button when the keyboard is up. Offset 0
     * restores the base margin.
     */
    private void moveRoot(int offset) {
        if (mLayoutSubRoot != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLayoutSubRoot.getLayoutParams();
            if (offset == 0) {
                layoutParams.topMargin = DensityUtil.dp(210);
                mLayoutSubRoot.setLayoutParams(layoutParams);
            } else {
                if (mDefaultStep == 1) {
                    // Traced at density 1: mTvNext top 1000 and keyboard 700 give bot 300; margin
                    // 210 plus field top 50 gives top 260; height 60 leaves a gap of 300-60-260 =
                    // -20. That is below 20, so the margin becomes 210-(20-(-20)) = 170, lifting
                    // the root 40 px.
                    int mPhoneBot = mTvNext.getTop() - offset;
                    int mPhoneTop = layoutParams.topMargin + mLayoutEditPhone.getTop();
                    int mPhoneHeight = mLayoutEditPhone.getHeight();
                    // The margin is changed only when the gap is short, so a field that already
                    // fits stays where it is.
                    if ((mPhoneBot - mPhoneHeight - mPhoneTop) < DensityUtil.dp(20)) {
                        layoutParams.topMargin = DensityUtil.dp(210) - (DensityUtil.dp(20) - mPhoneBot + mPhoneTop + mPhoneHeight);
                        mLayoutSubRoot.setLayoutParams(layoutParams);
                    }
                } else if (mDefaultStep == 2){
                    // Same calculation as step 1, measured against the ID field instead of the
                    // phone field.
                    int mIdBot = mTvNext.getTop() - offset;
                    int mIdTop = layoutParams.topMargin + mLayoutEditId.getTop();
                    int mIdHeight = mLayoutEditId.getHeight();
                    if ((mIdBot - mIdHeight - mIdTop) < DensityUtil.dp(20)) {
                        layoutParams.topMargin = DensityUtil.dp(210) - (DensityUtil.dp(20) - mIdBot + mIdTop + mIdHeight);
                        mLayoutSubRoot.setLayoutParams(layoutParams);
                    }
                }
            }
        }
    }

    /**
     * The callback acts only when showDialog is true: a grant then starts the face-check
     * preparation. A denial always shows a toast explaining that verification will not work.
     */
    private void requestCameraPerm(boolean showDialog) {
        PermissionHelper.request("CAMERA",
                "STORAGE")
                .callback(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        if (showDialog) {
                            getVerifyPrepare();
                        }
                    }

                    @Override
                    public void onDenied() {
                        ToastHelper.showNormalToast("请开启相机和存储权限，否则认证功能将无法使用");
                    }
                }).start();
    }

    @OnClick(R2.id.tv_next)
    public void onViewClicked() {
        // In step 1 Next validates the phone number. In step 2 it asks for permissions again with
        // showDialog true, so a grant leads into getVerifyPrepare.
        if (mDefaultStep == 1) {
            checkPhone();
        } else if (mDefaultStep == 2){
            SensorsHelper.event().track2("Pos_Member_Abnormal_Identity_Confirm");
            requestCameraPerm(true);
        }
    }

    @OnClick(R2.id.tv_setting)
    public void onTvSettingClicked() {
        UserManager.instance().openSettings(this);
    }

    @OnClick(R2.id.tv_qrcode_login)
    public void onTvQrCodeLoginClicked() {
        // The QR login dialog opens only from step 1. Its success callback goes home and closes
        // this screen, while onUserFound shows the freeze dialog for that name.
        if (mDefaultStep == 1) {
            new NonSaleLoginQrCodeDialog(this, new NonSaleLoginQrCodeDialog.Callback() {
                @Override
                public void onLoginSucceeded() {
                    UserManager.router().jumpHome(AuthenticationActivity.this);
                    AuthenticationActivity.this.finish();
                }

                @Override
                public void onUserFound(String name) {
                    new CustomerFreezeDialog(AuthenticationActivity.this, name).showPopupWindow();
                }
            }).showPopupWindow();
        }
    }

    private void checkPhone() {
        // Removes the spaces inserted by AutoSeparateTextWatcher, so "123 4567 8901" becomes
        // "12345678901".
        mPhone = mEtPhone.getText().toString().trim().replace(" ", "");
        // Fewer than 11 digits is rejected here, which guarantees the 11 characters that
        // convertPhone's substrings need; longer input passes.
        if (TextUtils.isEmpty(mPhone) || (mPhone.length() < 11)) {
            ToastHelper.showNormalToast("请正确输入手机号");
            return;
        }
        SensorsHelper.event().track2("Pos_Member_Abnormal_Telephone");
        // The presenter decides what happens next, and showNextStep is its entry back into this
        // screen for moving to step 2.
        mPresenter.checkRobotConfig(mPhone);
    }

    /**
     * 获取三方token
     */
    private void getVerifyPrepare() {
        String name = mEtName.getText().toString().trim();
        String id = mEtId.getText().toString().trim();
        // Name must be non-blank and the ID must pass IdCardUtil.isValid; only then does the
        // presenter fetch the face token.
        if (TextUtils.isEmpty(name)) {
            ToastHelper.showNormalToast("请正确填写名字");
            return;
        }
        if (TextUtils.isEmpty(id) || !IdCardUtil.isValid(id)) {
            ToastHelper.showNormalToast("请正确填写身份证号");
            return;
        }

        mPresenter.checkFaceToken(name, id);
    }

    /**
     * Enables Next according to the current step. In step 2 it ignores s and reads both fields
     * directly.
     */
    private void refreshBtn(CharSequence s) {
        if (mDefaultStep == 1) {
            // Every field's watcher calls this, so in step 1 s is the text of whichever field
            // changed, and separator spaces count toward its length.
            mTvNext.setEnabled(s.length() > 0);
        } else if (mDefaultStep == 2){
            mTvNext.setEnabled(!TextUtils.isEmpty(mEtName.getText().toString().trim())
                    && !TextUtils.isEmpty(mEtId.getText().toString().trim()));
        }
    }

    @Override
    public void jumpMain() {
        // Goes home, then closes this screen and the QR authentication screen if either is still
        // on the stack.
        UserManager.router().jumpHome(this);
        if(ActivityStackManager.isActive(AuthenticationActivity.class)){
            ActivityStackManager.finish(AuthenticationActivity.class);
        }
        if(ActivityStackManager.isActive(AuthenticationQrCodeActivity.class)){
            ActivityStackManager.finish(AuthenticationQrCodeActivity.class);
        }
    }

    @Override
    public void showCustomerFreeze() {
        new CustomerFreezeDialog(this, mPresenter.getCustomerName()).showPopupWindow();
    }

    /**
     * The keyboard is hidden first so the slide does not start while moveRoot is still holding the
     * layout up.
     */
    private void nextStep() {
        if (KeyboardHelper.isShowing(this)) {
            KeyboardHelper.hide(this);
        }
        startAnimation();
        mDefaultStep = 2;
        // Next stays disabled until refreshBtn sees both name and ID filled in.
        mTvNext.setEnabled(false);
        // The step 2 header shows the masked number from mPhone, so this must run after checkPhone
        // has stored it.
        mTvPhone.setText(String.format(getString(R.string.customer_authentication_phone), convertPhone()));
    }

    private void resetStep() {
        if (KeyboardHelper.isShowing(this)) {
            KeyboardHelper.hide(this);
        }
        endAnimation();
        mDefaultStep = 1;
        // Next is re-enabled because the phone field still holds its earlier input.
        mTvNext.setEnabled(true);
    }

    /**
     * 开始动画，第一步向左滑出，第二步从右侧滑入
     */
    private void startAnimation() {
        // Step one slides from 0 to one screen width to the left and is hidden only once it is
        // fully off screen.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLayoutStepOne, VALUE_TRANSLATION_X, 0, -1f * ScreenUtil.getWidth());
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mLayoutStepOne.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mLayoutStepTwo, VALUE_TRANSLATION_X, 1f * ScreenUtil.getWidth(), 0);
        animator2.setDuration(200);
        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Step two is made visible as it starts one screen width to the right, then slides
                // to 0.
                mLayoutStepTwo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet set = new AnimatorSet();
        set.play(animator).with(animator2);
        // The set's duration also applies to both children, so the two panels move together over
        // 200 ms.
        set.setDuration(200);
        set.start();
    }

    /**
     * 结束动画，第一步从左侧滑回，第二步向右滑出
     */
    private void endAnimation() {
        // The reverse of startAnimation: step one is shown before it slides back from the left,
        // and step two is hidden only after it has left to the right.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mLayoutStepOne, VALUE_TRANSLATION_X, -1f * ScreenUtil.getWidth(), 0);
        animator.setDuration(200);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mLayoutStepOne.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mLayoutStepTwo, VALUE_TRANSLATION_X, 0, 1f * ScreenUtil.getWidth());
        animator2.setDuration(200);
        animator2.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mLayoutStepTwo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        AnimatorSet set = new AnimatorSet();
        set.play(animator).with(animator2);
        set.setDuration(200);
        set.start();
    }

    @Override
    public void onDetectFinish(
            String errorType,
            int errorCode,
            String failureProcess,
            final String resultToken) {
        LogUtil.d(TAG, errorType, errorCode, failureProcess, resultToken);
        if (mPresenter != null) {
            // Code 1000 sends the liveness result token to the presenter for verification. Any
            // other code shows a failure toast and reports the code and failure process. Nothing
            // happens if the presenter is already gone.
            if (errorCode == 1000) {
                //处理检测成功之后的流程
                mPresenter.verifyFaceAuth(errorType, resultToken);

            } else {
                ToastHelper.showErrorToast("验证失败");
                ErrorReporter.reportBusinessError(TAG, errorCode + "----" + failureProcess, "",
                        "", "app_error_customer_face_finish");
            }
        }
    }

    /**
     * Starts the loading indicator, which onPreFinish always hides.
     */
    @Override
    public void onPreStart() {
        showLoading();
    }

    /**
     * Called when the SDK's asynchronous preDetect completes. A code of 1000 starts the detection,
     * whose result arrives in onDetectFinish; any other code is shown and reported as a failure.
     */
    @Override
    public void onPreFinish(String token, int errorCode, String errorMessage) {
        LogUtil.d(TAG, token, errorCode, errorMessage);
        hideLoading();
        //SDK初始化是否成功
        if (errorCode == 1000) {
            mMegLiveManager.setVerticalDetectionType(2);
            mMegLiveManager.startDetect(this);
            SensorsHelper.event().track2("Pos_Member_Abnormal_Living");
        } else {
            ToastHelper.showErrorToast("验证失败");
            ErrorReporter.reportBusinessError(TAG, errorCode + "---" + errorMessage, "",
                    "", "app_error_customer_face_prepare");
        }
    }

    /**
     * Receives the face token and liveness level, passes the level as app_liveness_level, and
     * starts the SDK's asynchronous preparation with this activity as PreCallback.
     */
    @Override
    public void startFaceDetect(String token, int level) {
        //预加载的一些参数，在这里添加
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("app_liveness_level", level);
        //开始之前初始化sdk 异步
        mMegLiveManager.preDetect(getApplicationContext(), token, FACE_VERIFY_LANGUAGE,
                FACE_VERIFY_HOST_ZN, parameters, this);
    }

    /**
     * Moves to step 2 and records that the identity step was entered.
     */
    @Override
    public void showNextStep() {
        nextStep();
        SensorsHelper.event().track2("Pos_Member_Abnormal_Identity");
    }

    /**
     * Opens the result screen and closes this screen and the QR authentication screen, the same
     * way jumpMain does.
     */
    @Override
    public void jumpAuthenticationResult() {
        AuthRouter.openAuthenticationResult(this);
        if(ActivityStackManager.isActive(AuthenticationActivity.class)){
            ActivityStackManager.finish(AuthenticationActivity.class);
        }
        if(ActivityStackManager.isActive(AuthenticationQrCodeActivity.class)){
            ActivityStackManager.finish(AuthenticationQrCodeActivity.class);
        }
    }

    /**
     * The phone field gets two watchers: one inserts spaces, and the other, like the name and ID
     * watchers, re-checks whether Next may be enabled.
     */
    private void initPhoneEdit() {
        AutoSeparateTextWatcher textWatcher = new AutoSeparateTextWatcher(mEtPhone);
        // Groups of 3, 4 and 4 format an 11-digit number as "123 4567 8901".
        textWatcher.setRules(new int[]{3, 4, 4});
        textWatcher.setSeparator(' ');
        mEtPhone.addTextChangedListener(textWatcher);
        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshBtn(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshBtn(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshBtn(s);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Masks the middle four digits: "12345678901" becomes "123****8901". It needs mPhone to have
     * at least 11 characters, which checkPhone enforces.
     */
    private String convertPhone() {
        return mPhone.substring(0, 3) + "****" + mPhone.substring(7, 11);
    }

    /**
     * Sets the Next button's bottom margin to dp(48) whether or not the keyboard is showing.
     */
    private void refreshLayout(boolean hasKeyboard) {
        if (mTvNext != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTvNext.getLayoutParams();
            if (hasKeyboard) {
                layoutParams.bottomMargin = DensityUtil.dp(48);
            } else {
                layoutParams.bottomMargin = DensityUtil.dp(48);
            }
            mTvNext.setLayoutParams(layoutParams);
        }
    }

    /**
     * Builds the tips text from three pieces, each sized at dp(14): a grey lead-in, count
     * formatted into a red middle, and a grey ending.
     */
    public void initCountTips(int count) {
        SpanUtils.with(mTvTips)
                .append(getString(R.string.customer_authentication_tips1))
                .setForegroundColor(ContextCompat.getColor(this, R.color.common_color_71807E))
                .setFontSize(DensityUtil.dp(14))
                .append(getString(R.string.customer_authentication_tips3,count))
                .setForegroundColor(ContextCompat.getColor(this, R.color.common_color_D92B00))
                .setFontSize(DensityUtil.dp(14))
                .append(getString(R.string.customer_authentication_tips2))
                .setForegroundColor(ContextCompat.getColor(this, R.color.common_color_71807E))
                .setFontSize(DensityUtil.dp(14))
                .create();
    }

    @Override
    public void jumpNoPhonePage() {
        AuthRouter.openNoPhone(this);
    }

    /**
     * Reveals the title-bar entry that initListener hid and wired to checkNoPhoneSalesCount.
     */
    @Override
    public void showNoPhoneSalesButton() {
        mCommonTitleBar.getRightTextView().setVisibility(View.VISIBLE);
    }
}
