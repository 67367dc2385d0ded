/*
 * Runs the splash start-up sequence. It records a start event, sizes the layout on non-POS screens
 * and runs the presenter's forced-logout check, then gates the rest behind the privacy dialogs and
 * runtime permissions. Once permissions resolve, the presenter's version request either calls
 * intoMain or shows an update dialog whose dismissal calls intoMain. intoMain starts a two-second
 * timer and asks the presenter for the SPREAD_SCREEN ad. showAd opens home, finishes, and disposes
 * the shared timer so that the timeout does not open home a second time.
 */
package com.zenvelix.pos.ui.splash;

import android.Manifest;

import com.melnovan.update.widget.UpdateDialog;
import com.zenvelix.account.dialog.PrivacyPolicyDialog;
import com.zenvelix.account.dialog.PrivacyPolicyUnAgreeDialog;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.data.entity.VersionEntity;
import com.zenvelix.pos.PosApplication;
import com.zenvelix.popwindow.basepopup.BasePopupWindow;

import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.internal.CancelAdapt;

import unnamed.SensorsHelper;
import unnamed.UserManager;
import unnamed.DeviceTypeUtil;
import unnamed.AppUtils;
import unnamed.DeviceSerial;
import unnamed.ToastHelper;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import unnamed.PermissionHelper;
import unnamed.ScreenUtil;

/**
 * 启动页
 */
public class SplashActivity extends BusinessMvpActivity<SplashPresenter> implements
    SplashContract.SplashView, CancelAdapt {
    private static final String TAG = "SplashActivity";

    /**
     * Holds the two-second fallback timer from startTime; showAd, stopTimer and onDestroy each
     * dispose it.
     */
    private Disposable mTimeDisposable;
    /**
     * Kept so onResume can make the update dialog touchable again.
     */
    UpdateDialog mUpdateDialog;

    @Override
    public int getContentViewId() {
        return 0;
    }

    @Override
    public void initView() {
        // 统计 App 启动
        SensorsHelper.event().track("Pos_Base_Startup");

        /* 如果不是POS设备，自动计算屏幕适配 */
        if (!DeviceSerial.isPosDevice()) {
            // Uses the screen's own width and height in dp as the AutoSize design size.
            AutoSizeConfig.getInstance().setDesignWidthInDp(ScreenUtil.getWidthDp());
            AutoSizeConfig.getInstance().setDesignHeightInDp(ScreenUtil.getHeightDp());
        }

        // The presenter's forced-logout check runs before any dialog appears.
        mPresenter.onAdLoadFailed();
        /* 如果不存在首次弹出访问权限 || 且是同一个版本的看指定策略*/
        if (!AppUtils.isPrivacyPolicyShown() && 1 <= AppUtils.getPrivacyVersion()) {
            showPermissionContinue();
            return;
        }
        showPrivacyPolicy();
    }

    private void showPrivacyPolicy() {
        new PrivacyPolicyDialog(this, new PrivacyPolicyDialog.PolicyListener() {
            @Override
            public void onChoice(int type) {
                // Type 1 requests permissions and stores the privacy state; type 2 opens the
                // follow-up dialog.
                if (1 == type) {
                    showPermissionContinue();
                    updatePrivacyStatus();
                } else if (2 == type) {
                    showNextPrivacyDialog();
                }
            }
        }).showPopupWindow();
    }

    private void showNextPrivacyDialog() {
        new PrivacyPolicyUnAgreeDialog(this, new PrivacyPolicyUnAgreeDialog.PolicyListener() {
            @Override
            public void onChoice(int type) {
                if (1 == type) {
                    showPermissionContinue();
                    updatePrivacyStatus();
                } else if (2 == type) {
                    // Choosing 2 in the follow-up dialog ends the process.
                    System.exit(0);
                }
            }
        }).showPopupWindow();
    }

    /**
     * Writes the state that initView checks: a stored version of 1 with the flag false makes later
     * launches skip the dialogs.
     */
    private void updatePrivacyStatus() {
        AppUtils.setPrivacyPolicyShown(false);
        AppUtils.setPrivacyVersion(1);
    }

    /**
     * 申请需要检测的权限
     */
    private void showPermissionContinue() {
        PermissionHelper.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .callback(new PermissionHelper.PermissionCallback() {
                @Override
                public void onGranted() {
                    ((PosApplication) getApplication()).startLocation();
                    // Both permission outcomes reach checkDevice, so start-up goes on even when
                    // permissions are denied; config and slogan are requested only after a grant.
                    checkDevice();
                    mPresenter.requestCommonConfig();
                    mPresenter.requestSlogan();
                }


                @Override
                public void onDenied() {
                    checkDevice();
                    ToastHelper.showSuccessToast("没有读写权限");
                }
            })
            .start();
    }

    /**
     * Non-POS devices use the version match request, whose update is always forced; POS devices
     * use the version start request.
     */
    private void checkDevice() {
        if (!DeviceSerial.isPosDevice()) {
            /* 如果不是POS 设备，拉取你更新接口 */
            mPresenter.requestVersionMatch();
        } else {
            mPresenter.requestVersionStart();
        }

    }


    @Override
    public void intoMain() {
        // Sunmi devices first ask for phone state and storage access. The serial is refreshed only
        // on grant, but both outcomes start the timer and load the ad.
        if (DeviceSerial.isSunmiDevice()) {
            PermissionHelper
                .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission_group.STORAGE)
                .callback(new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        DeviceSerial.refreshSerial();
                        startTime();
                        mPresenter.loadAd("SPREAD_SCREEN", false);
                    }


                    @Override
                    public void onDenied() {
                        startTime();
                        mPresenter.loadAd("SPREAD_SCREEN", false);
                    }
                })
                .start();
        } else {
            startTime();
            mPresenter.loadAd("SPREAD_SCREEN", false);
        }
    }

    private void startTime() {
        // After two seconds the timer opens home even if no ad callback has arrived, and an error
        // takes the same path. With no scheduler given, RxJava's timer emits on its computation
        // scheduler.
        mTimeDisposable = Observable.timer(2L, TimeUnit.SECONDS).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onTimeout((Long) o);
            }

            public void onTimeout(Long tick) throws Exception {
                showAd(false);
            }
        }, new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onTimeoutError((Throwable) o);
            }

            public void onTimeoutError(Throwable e) throws Exception {
                showAd(false);
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void stopTimer() {
        if (mTimeDisposable != null) {
            mTimeDisposable.dispose();
        }
    }

    @Override
    public void showAd(boolean isCache) {
        // Disposing the timer first keeps the two-second fallback from calling showAd again.
        if (mTimeDisposable != null) {
            mTimeDisposable.dispose();
        }

        // A logged-in user opens home through the secondary UserManager instance and anyone else
        // through the main one; finish then closes the splash screen.
        if (UserManager.getInstance().isLoggedIn()) {
            UserManager.getSecondaryInstance().openHome(this, isCache, true);
        } else {
            UserManager.getInstance().openHome(this, isCache, true);
        }
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimeDisposable != null) {
            mTimeDisposable.dispose();
        }
    }

    @Override
    public void showVersion(VersionEntity data, boolean isMerchant) {
        String versionName = data.version_no;
        String updateLog = data.about_version;
        String downUrl = data.soft_url;
        long totalNumber = data.soft_size;
        // Every version from the match request is forced, because that request passes isMerchant
        // as true; otherwise the entity's own flag decides.
        boolean forceUpdate = isMerchant || data.isForceUpdate();
        // The dialog is built only while the activity is not finishing.
        if (!isFinishing()) {
            mUpdateDialog = new UpdateDialog(DeviceTypeUtil.getInstance().getContext());
            mUpdateDialog.setVersionName(versionName);
            mUpdateDialog.setForceUpdate(forceUpdate);
            // Dismissing the dialog, however it happens, continues start-up through intoMain.
            mUpdateDialog.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    intoMain();
                }
            });
            mUpdateDialog.setUpdateLog(updateLog);
            mUpdateDialog.setTotalSize(totalNumber);
            mUpdateDialog.setDownloadUrl(downUrl);
            mUpdateDialog.showPopupWindow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mUpdateDialog != null) {
            // Each resume makes an open update dialog touchable again.
            mUpdateDialog.setTouchable(true);
        }
    }

    @Override
    public void initStatusBar() {

    }
}
