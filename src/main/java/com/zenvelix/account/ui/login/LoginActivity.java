/*
 * Login screen that shows a QR code supplied by the presenter and turns presenter callbacks into
 * navigation: store selection when several stores come back, or the user manager's next screen
 * once the ad result is known. Presenter polling is switched on in onResume and off in onPause,
 * except while the external app opened by a long press on the QR code is in front. Screen saver
 * events also toggle polling, but only between initListener or onResume and the next onStop. The
 * event subscription is held until onDestroy.
 */
package com.zenvelix.account.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.account.data.entity.StoreEntity;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.event.AppEventManager;
import com.zenvelix.common.event.ScreenSaverEvent;

import java.util.List;

import unnamed.ActivityStackManager;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import unnamed.LogUtil;
import unnamed.RouteNavigator;
import unnamed.SensorsHelper;
import unnamed.ToastHelper;
import unnamed.UserManager;

public class LoginActivity extends BusinessMvpActivity<LoginPresenter> implements LoginContract.LoginView {
    private static final String TAG = "LoginActivity";
    @BindView(R2.id.iv_qr_code)
    ImageView mIvQrCode;

    /**
     * True while the activity is started; screen saver events are ignored otherwise, so they
     * cannot restart polling while the screen is stopped.
     */
    private boolean mIsHandleScreenSaver = false;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Set just before launching the external app so the following onPause leaves polling on. It is
     * set even if the launch fails, and onResume clears it.
     */
    private boolean mIsJumpYue = false;

    /**
     * 认证来源
     */
    public static final String AUTHENTICATION_SOURCE = "certify_source";
    /**
     * 认证的code
     */
    public static final String AUTHENTICATION_CODE = "certify_login_code";
    /**
     * 认证类型，扫码登录：posLogin
     */
    public static final String AUTHENTICATION_TYPE = "fromType";

    /**
     * Package and activity that the long-press hand-off opens explicitly by class name.
     */
    public static final String PACKAGE_NAME = "com.zenvelix.shopkeeper";

    public static final String ACTIVITY_NAME = "com.melnovan.android.certify.result.IdCardCertifyResultAc";


    @Override
    public int getContentViewId() {
        return R.layout.account_activity_login;
    }

    @Override
    public void initView() {
        // The checks run in order: first the package must be installed, then onAdLoadFailed must
        // return a non-empty code. Every branch returns false, so the long click is not marked as
        // consumed.
        mIvQrCode.setOnLongClickListener(view -> {
            if (!mPresenter.isPackageInstalled(PACKAGE_NAME)) {
                ToastHelper.showErrorToast("请先安装悦掌柜");
                return false;
            }
            // onAdLoadFailed is called twice: once to test the code and once to pass it on.
            if (TextUtils.isEmpty(mPresenter.onAdLoadFailed())) {
                ToastHelper.showErrorToast("请从新生成二维码");
                return false;
            }
            startShopKeeper(mPresenter.onAdLoadFailed());
            return false;
        });

        SensorsHelper.event().track2("Pos_Login_Browse");
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this).statusBarColor(R.color.common_transparent).fitsSystemWindows(false).statusBarDarkFont(false).init();
    }

    @Override
    public void initListener() {
        mIsHandleScreenSaver = true;
        // Polling pauses while the screen saver is showing and resumes when it hides.
        AppEventManager.getInstance().subscribeScreenSaverEvent(new Consumer<ScreenSaverEvent>() {
            @Override
            public void accept(ScreenSaverEvent event) throws Exception {
                if (mIsHandleScreenSaver) {
                    if (event.mIsShowing) {
                        mPresenter.setPolling(false);
                    } else {
                        mPresenter.setPolling(true);
                    }
                }
            }
        }).addTo(mCompositeDisposable);
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        mIvQrCode.setImageBitmap(bitmap);
    }

    public void startShopKeeper(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        mIsJumpYue = true;
        try {
            Intent intent = new Intent();
            intent.setClassName(PACKAGE_NAME, ACTIVITY_NAME);
            // Passes source value 2, the code and the login type. An exception from startActivity,
            // such as the activity not being found, is only logged.
            intent.putExtra(AUTHENTICATION_SOURCE, 2)
                    .putExtra(AUTHENTICATION_CODE, code)
                    .putExtra(AUTHENTICATION_TYPE, "posLogin");
            startActivity(intent);
        } catch (Exception e) {
            LogUtil.logError(e);
        }
    }

    @Override
    public void showMoreStore(String storeToken, List<StoreEntity> storeEntities) {
        RouteNavigator.toSelectStore(this, storeToken, storeEntities);
    }

    @OnClick(R2.id.layout_refresh)
    public void onViewClicked() {
        SensorsHelper.event().track2("Pos_Login_Update");
        mPresenter.loadQrCode(true);
    }

    @Override
    public void showAd(boolean hasAd) {
        // Hands navigation to the user manager with the ad flag, then finishes this screen.
        UserManager.getInstance().navigateAfterAd(this, hasAd, false);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back exits the whole app instead of returning to an earlier screen.
        ActivityStackManager.exitApp();
    }

    @Override
    public void onPause() {
        super.onPause();
        // keep polling while the shopkeeper app handles the login code
        if (!mIsJumpYue) {
            mPresenter.setPolling(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops screen saver events from toggling polling while the screen is not visible.
        mIsHandleScreenSaver = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsHandleScreenSaver = true;
        // Clears the hand-off flag when the screen returns, so later pauses stop polling again.
        mIsJumpYue = false;
        mPresenter.setPolling(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes the screen saver subscription added in initListener.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public void stopTimer() {

    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
