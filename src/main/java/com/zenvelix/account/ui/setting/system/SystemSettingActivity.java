package com.zenvelix.account.ui.setting.system;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.melnovan.coreui.ui.widget.CommonTitleBar;
import com.melnovan.update.widget.UpdateDialog;
import com.zenvelix.account.R;
import com.zenvelix.account.R2;
import com.zenvelix.account.ui.setting.setting.SettingActivity;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.data.entity.VersionEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.AccountPrefs;
import unnamed.ActivityStackManager;
import unnamed.AppVersionUtil;
import unnamed.ClickDebounce;
import unnamed.DeviceTypeUtil;
import unnamed.RouteNavigator;
import unnamed.SensorsHelper;
import unnamed.TrackEvents;
import unnamed.ServerConfig;
import unnamed.UserManager;

/**
 * System settings page; the logout path runs through the presenter and ends in showAd.
 */
public class SystemSettingActivity extends BusinessMvpActivity<SystemSettingPresenter> implements SystemSettingContract.SystemSettingView {

    @BindView(R2.id.titleBar)
    CommonTitleBar mTitleBar;
    @BindView(R2.id.tv_account)
    TextView mTvAccount;
    @BindView(R2.id.tv_online_time)
    TextView mTvOnlineTime;
    @BindView(R2.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R2.id.ll_version)
    LinearLayout mLlVersion;
    @BindView(R2.id.tv_store_logout)
    TextView mTvStoreLogout;
    /**
     * Created only in showVersion; it stays null until an update check returns a version.
     */
    UpdateDialog mUpdateDialog;


    @Override
    public int getContentViewId() {
        return R.layout.account_activity_system_setting;
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.account_color_F0F0F2)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }


    /**
     * The back button listener is set in initView instead, because it needs the bound title bar.
     */
    @Override
    public void initListener() {

    }


    @Override
    public void initView() {
        mTvAccount.setText(AccountPrefs.getUserInfo() == null ? "" : AccountPrefs.getUserInfo().user_name);
        mTvVersionName.setText(getString(R.string.account_setting_version_name, AppVersionUtil.getVersionName()));
        mTitleBar.getLeftImageButton().setOnClickListener(v -> {
            SensorsHelper.event().track("Pos_Setup_System_Return");
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter is called on each resume; the null check covers a resume before it is
        // attached.
        if (mPresenter != null) {
            mPresenter.onAdLoadFailed();
        }
    }

    @OnClick(R2.id.ll_print)
    public void onMLlPrintClicked() {
        if (ClickDebounce.isRapidClick()) return;
        SensorsHelper.event().track(TrackEvents.SETUP_PRINT);
        // 打印
        RouteNavigator.toReceiptSet(SystemSettingActivity.this);
    }

    @OnClick(R2.id.ll_label_print)
    public void onMLlLabelPrintClicked() {
        if (ClickDebounce.isRapidClick()) return;
        // 打印
        RouteNavigator.toLabelSet(SystemSettingActivity.this);
    }

    @OnClick(R2.id.ll_version)
    public void onMLlVersionClicked() {
        if (ClickDebounce.isRapidClick()) return;
        // 检查App版本更新
        mPresenter.checkNewVersion();
    }

    @OnClick(R2.id.ll_guide)
    public void onMLlGuideClicked() {
        if (ClickDebounce.isRapidClick()) return;
        UserManager.getWebService().openWeb(this, "", "", "");
    }


    @OnClick(R2.id.ll_function)
    public void onMLlFunctionClicked() {
        if (ClickDebounce.isRapidClick()) return;
        SensorsHelper.event().track("Pos_Setup_System_Function");
        // 版本更新记录
        RouteNavigator.toVersionList(SystemSettingActivity.this);
    }

    @OnClick(R2.id.ll_privacy_policy)
    public void onMLlPrivacyPolicyClicked() {
        if (ClickDebounce.isRapidClick()) return;
        SensorsHelper.event().track("pos_app_setup_system_privacy_click");
        // 隐私政策
        UserManager.getWebService().openWeb(SystemSettingActivity.this, ServerConfig.getBaseUrl() + "/pos-h5/privacy/agree", "", "");
    }

    @OnClick(R2.id.ll_privacy_user)
    public void onMLlPrivacyUserClicked() {
        if (ClickDebounce.isRapidClick()) return;
        // 用户协议
        SensorsHelper.event().track("pos_app_setup_system_agreement_click");
        UserManager.getWebService().openWeb(SystemSettingActivity.this, ServerConfig.getBaseUrl() + "/pos-h5/privacy/user", "", "");
    }

    @OnClick(R2.id.ll_feedback)
    public void onMLlFeedbackClicked() {
        if (ClickDebounce.isRapidClick()) return;
        // 意见与反馈
        SensorsHelper.event().track("pos_app_setup_system_feedback_click");
        RouteNavigator.toFeedback(SystemSettingActivity.this);
    }


    @OnClick(R2.id.tv_store_logout)
    public void onMTvStoreLogoutClicked() {
        if (ClickDebounce.isRapidClick()) return;
        SensorsHelper.event().track("Pos_Setup_System_Cancel");
        // 门店退出
        RouteNavigator.toHandOver(SystemSettingActivity.this, true);
    }

    @Override
    public void setOnlineTimeShow(String onlineTimeShow) {
        mTvOnlineTime.setText(onlineTimeShow);
    }


    @Override
    public void stopTimer() {

    }

    public void showVersion(VersionEntity versionEntity) {
        String versionName = versionEntity.version_no;
        String newVerInfo = versionEntity.about_version;
        String downloadUrl = versionEntity.soft_url;
        long totalSize = versionEntity.soft_size;
        boolean isForce = versionEntity.isForceUpdate();
        // The entity fields are read first, but the dialog is skipped when the activity is
        // finishing, so no window is shown for a closing screen.
        if (isFinishing()) {
            return;
        }
        // The dialog is built with the context from DeviceTypeUtil, not this activity.
        mUpdateDialog = new UpdateDialog(DeviceTypeUtil.getInstance().getContext());
        mUpdateDialog.setVersionName(versionName);
        mUpdateDialog.setForceUpdate(isForce);
        mUpdateDialog.setUpdateLog(newVerInfo);
        mUpdateDialog.setTotalSize(totalSize);
        mUpdateDialog.setDownloadUrl(downloadUrl);
        mUpdateDialog.showPopupWindow();
    }

    @Override
    public void jumpVersionDetails(String data) {
        RouteNavigator.toVersionDetails(SystemSettingActivity.this, data);
    }

    @Override
    public void showAd(boolean isCorAd) {
        // Runs as a chain: show the ad, finish this page and the SettingActivity below it, clear
        // data, then log out. Clearing before logout means the data service is already empty when
        // logout runs.
        UserManager.getAdService().openLoginPage(this, isCorAd, false);
        SystemSettingActivity.this.finish();
        //退出账户
        if (ActivityStackManager.isActivityExists(SettingActivity.class)) {
            ActivityStackManager.finishActivity(SettingActivity.class);
        }
        UserManager.getDataService().clear();
        // logout
        UserManager.getMainService().logout();
    }
}
