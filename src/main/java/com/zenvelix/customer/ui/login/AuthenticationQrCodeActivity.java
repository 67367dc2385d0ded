/*
 * Shows a customer QR code screen whose lower part is a bottom sheet. Collapsed, the sheet shows a
 * browse view with logos and animations; expanded, it shows the QR code that the presenter
 * supplies. After the first layout pass, a posted step measures the logos to derive the sheet's
 * peek height and full height. It then sizes the sheet, sets up its behavior, places the wave
 * animation and shifts the text hints, all from those two values. Sheet state changes tell the
 * presenter whether the code is in focus, lifecycle and screen-saver events tell it whether the
 * page is visible, and the presenter answers through the contract's show methods.
 */
package com.zenvelix.customer.ui.login;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.gyf.immersionbar.ImmersionBar;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.common.event.AppEventManager;
import com.zenvelix.common.event.ScreenSaverEvent;
import com.zenvelix.customer.R;
import com.zenvelix.customer.R2;
import com.zenvelix.customer.data.entity.EncourageRollEntity;
import com.zenvelix.customer.dialog.CustomerFreezeDialog;
import com.zenvelix.customer.widget.MarqueeTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import unnamed.AppUtils;
import unnamed.AuthRouter;
import unnamed.ActivityStackManager;
import unnamed.ClickDebounce;
import unnamed.DensityUtil;
import unnamed.ScreenUtil;
import unnamed.SensorsHelper;
import unnamed.ToastHelper;
import unnamed.UserManager;

public class AuthenticationQrCodeActivity extends BusinessMvpActivity<AuthenticationQrCodePresenter> implements AuthenticationQrCodeContract.AuthenticationView {

    private static final String TAG = "AuthenticationQrCodeActivity";

    @BindView(R2.id.iv_shadow)
    ImageView mIvShadow;
    @BindView(R2.id.iv_logo_big)
    ImageView mIvLogoBig;
    @BindView(R2.id.iv_logo_small)
    ImageView mIvLogoSmall;
    @BindView(R2.id.lottie_ball)
    LottieAnimationView mLottieBall;
    @BindView(R2.id.lottie_wave)
    LottieAnimationView mLottieWave;
    @BindView(R2.id.lottie_arrow)
    LottieAnimationView mLottieArrow;
    @BindView(R2.id.iv_qr_tips)
    ImageView mIvQrTips;
    @BindView(R2.id.layout_authentication_exception)
    LinearLayout mLayoutAuthenticationException;
    @BindView(R2.id.layout_arrow_up)
    LinearLayout mLayoutArrowUp;
    @BindView(R2.id.iv_qr_code)
    ImageView mIvQrCode;
    @BindView(R2.id.layout_qr_code)
    ConstraintLayout mLayoutQrCode;
    @BindView(R2.id.layout_authentication)
    LinearLayout mLayoutAuthentication;
    @BindView(R2.id.bottomSheetLayout)
    ConstraintLayout mBottomSheetLayout;
    @BindView(R2.id.tv_activity)
    MarqueeTextView mTvActivity;

    /**
     * Time of the last back press in ms; together with timeExpired it forms a 2000 ms window in
     * which a second press exits.
     */
    private long lastPressTime = 0;
    private int timeExpired = 2000;

    /**
     * Sheet peek height and full height in pixels. Both stay 0 until the posted layout step in
     * dynamicLayout sets them, and every later sizing method reads them.
     */
    private int dynamicMinHeight = 0;
    private int dynamicMaxHeight = 0;
    /**
     * Gates the screen-saver subscriber. It is set in initListener and onResume and cleared in
     * onStop, so events that arrive while the activity is stopped do not change the presenter's
     * page visibility.
     */
    private boolean mIsHandleScreenSaver = false;

    /**
     * Holds the screen-saver subscription so that onDestroy can dispose it.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public int getContentViewId() {
        return R.layout.customer_activity_qr_code;
    }

    @Override
    public void initView() {
        dynamicLayout();
        sensorEvent("Pos_Member_Browse");
    }

    /**
     * 神策埋点
     */
    private void sensorEvent(String pageName) {
        SensorsHelper.event().track(pageName);
    }

    /**
     * 适配不同屏幕高度出现跟界面错位的问题
     */
    private void dynamicLayout() {
        // Posting defers the work until the views have been laid out, so getBottom returns real
        // positions rather than 0.
        mIvLogoBig.post(() -> {

            // The posted work can run after unbinding has nulled the bound fields, so it quits in
            // that case.
            if (mIvLogoBig == null || mIvLogoSmall == null) {
                return;
            }

            // The peek height is the distance from the big logo's bottom to the screen height,
            // plus dpToPx(14); the full height is the same measured from the small logo. For
            // example, a 1920 px screen, a big logo bottom of 900 and dpToPx(14) = 28 give a peek
            // height of 1048.
            int bottomLogoBig = mIvLogoBig.getBottom();
            int bottomLogoSmall = mIvLogoSmall.getBottom();

            //设置BottomSheet最小高度
            int minHeight = (ScreenUtil.getScreenHeight() - bottomLogoBig) + DensityUtil.dpToPx(14.0F);
            int maxHeight = (ScreenUtil.getScreenHeight() - bottomLogoSmall) + DensityUtil.dpToPx(14.0F);
            // The steps that follow all read these fields, so the fields must be stored before
            // those steps run.
            dynamicMinHeight = minHeight;
            dynamicMaxHeight = maxHeight;

            //动态设置BottomSheetLayout的最大高度
            dynamicBottomSheetLayout();

            initBehavior();

            initWave();

            dynamicLayoutTextTips();

        });
    }

    /**
     * 适配 【抬起二维码、正在认证会员、如遇问题】 三个文字提示在手机上遮挡的问题
     */
    private void dynamicLayoutTextTips() {

        int paddingText = DensityUtil.dpToPx(16.0F);

        if (mLayoutArrowUp == null || mLayoutAuthenticationException == null) {
            return;
        }

        // getTop and getBottom ignore translation, so every check here compares untranslated
        // layout positions against the sheet heights. If the peek height is at or above the arrow
        // hint's bottom, the hint is lifted by the overlap plus dpToPx(10). Otherwise it is
        // lowered by the gap minus dpToPx(16), and only when the gap exceeds that padding: for
        // example, peek 1048, bottom 1000 and padding 32 lower it by 16.
        if (dynamicMinHeight <= mLayoutArrowUp.getBottom()) {
            //平移之后如果遮挡二维码，需要将其上移
            int translation = mLayoutArrowUp.getBottom() - dynamicMinHeight;
            mLayoutArrowUp.setTranslationY(-(translation + DensityUtil.dpToPx(10.0F)));
        } else {
            int translation = dynamicMinHeight - mLayoutArrowUp.getBottom();
            if (translation > paddingText) {
                mLayoutArrowUp.setTranslationY(translation - paddingText);
            }
        }

        //如遇问题文字上移动态计算，如果遮挡正在认证会员的文字就上移
        if (dynamicMaxHeight < mLayoutAuthenticationException.getBottom()) {
            // Overflow past the full sheet height: a bottom of 1300 against a height of 1200 gives
            // 100, so the hint moves up by 100 plus dpToPx(10). The authenticating text is lifted
            // only by the fixed amount.
            int translation = mLayoutAuthenticationException.getBottom() - dynamicMaxHeight;
            mLayoutAuthenticationException.setTranslationY(-(translation + DensityUtil.dpToPx(10.0F)));
            mLayoutAuthentication.setTranslationY(-(DensityUtil.dpToPx(10.0F)));
        }

        //正在认证会员适配二维码距离正在认证会员的距离为17dp
        int paddingQrCode = DensityUtil.dpToPx(17.0F);
        // Pulls the authenticating text up until its gap below the QR code is dpToPx(17).
        // Translation is absolute, not added, so this call replaces any lift set just above. Gaps
        // at or under that padding are left as they are.
        if (mLayoutAuthentication.getTop() > mLayoutQrCode.getBottom()) {
            int translation = mLayoutAuthentication.getTop() - mLayoutQrCode.getBottom();
            if (translation > paddingQrCode) {
                mLayoutAuthentication.setTranslationY(-(translation - paddingQrCode));
            }
        }

        //如遇问题文字下移动态计算，用来填充底部空白
        if (dynamicMaxHeight > mLayoutAuthenticationException.getBottom()) {
            // This branch and the lift above are exclusive, so at most one runs, and an exact
            // match runs neither. The hint is lowered by the gap minus dpToPx(16), and only when
            // the gap exceeds that padding.
            int translation = dynamicMaxHeight - mLayoutAuthenticationException.getBottom();
            if (translation > paddingText) {
                mLayoutAuthenticationException.setTranslationY(translation - paddingText);
            }
        }
    }

    private void initWave() {
        //适配不同的手机机型的高度不一致问题,需要设置波浪的margin
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mLottieWave.getLayoutParams();
        // The margin is the peek height less half the shadow image's height; for example, peek
        // 1048 and shadow height 60 give 1018. The cast requires the wave's parent to be a
        // CoordinatorLayout.
        layoutParams.bottomMargin = dynamicMinHeight - mIvShadow.getHeight() / 2;
        mLottieWave.setLayoutParams(layoutParams);
    }

    /**
     * 动态计算BottomSheetLayout的高度
     */
    private void dynamicBottomSheetLayout() {
        // Like initWave, this cast requires a CoordinatorLayout parent. The full height becomes
        // the sheet's fixed height, which is the most it can expand to.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) mBottomSheetLayout.getLayoutParams();
        layoutParams.height = dynamicMaxHeight;
        mBottomSheetLayout.setLayoutParams(layoutParams);
    }

    /**
     * Set only when the posted layout step runs; any handler that reads it depends on that step
     * having run first.
     */
    BottomSheetBehavior<ViewGroup> mBehavior;

    private void initBehavior() {
        mBehavior = BottomSheetBehavior.from(mBottomSheetLayout);
        // The sheet cannot be hidden, so it moves only between the collapsed peek height and fully
        // expanded, and it starts collapsed.
        mBehavior.setHideable(false);
        mBehavior.setPeekHeight(dynamicMinHeight);
        mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                // Only the two settled states act; dragging and settling are ignored. Expanded
                // marks the code as focused for the presenter and clears the marquee's selected
                // state, and collapsed reverses both.
                if (mPresenter == null) {
                    return;
                }
                if (BottomSheetBehavior.STATE_EXPANDED == newState) {
                    mPresenter.setFocused(true);
                    sensorEvent("Pos_Member_Checking");
                    mTvActivity.setSelected(false);
                } else if (BottomSheetBehavior.STATE_COLLAPSED == newState) {
                    mPresenter.setFocused(false);
                    sensorEvent("Pos_Member_Browse");
                    mTvActivity.setSelected(true);
                }
            }

            @Override
            public void onSlide(View bottomSheet, float slideOffset) {
                if (mIvLogoBig == null) {
                    return;
                }

                // slideOffset runs from 0 when collapsed to 1 when expanded. NaN or values outside
                // that range are dropped, so no alpha or scale leaves 0..1.
                if (Float.isNaN(slideOffset)) {
                    return;
                }
                if (slideOffset > 1 || slideOffset < 0) {
                    return;
                }

                // Cross-fades the two modes: browse views use 1 - offset and QR views use offset.
                // For example, at 0.25 the big logo is 75% opaque and scaled to 0.75, while the
                // small logo is 25% opaque.
                mIvLogoBig.setAlpha(1 - slideOffset);

                mIvLogoBig.setScaleX(1 - slideOffset);
                mIvLogoBig.setScaleY(1 - slideOffset);

                mIvLogoSmall.setAlpha(slideOffset);
                mIvQrTips.setAlpha(1 - slideOffset);

                mLayoutAuthenticationException.setAlpha(slideOffset);
                mLayoutAuthentication.setAlpha(slideOffset);

                mLayoutArrowUp.setAlpha(1 - slideOffset);
                mLayoutQrCode.setAlpha(slideOffset);

                mLottieBall.setAlpha(1 - slideOffset);
                mLottieArrow.setAlpha(slideOffset);
                mLottieWave.setAlpha(1 - slideOffset);

                mTvActivity.setAlpha(1 - slideOffset);
            }
        });

        //二维码上方箭头动画点击切换
        mLottieArrow.setOnClickListener(view -> {
            // A tap toggles the sheet only from a settled state; taps during dragging or settling
            // do nothing.
            if (mBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
                mBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            } else if (mBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                mBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public void initStatusBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.black)
                .fitsSystemWindows(true)
                .statusBarDarkFont(false)
                .init();
    }

    @Override
    public void initListener() {
        mIsHandleScreenSaver = true;
        AppEventManager.getInstance().subscribeScreenSaverEvent(new Consumer<ScreenSaverEvent>() {
            @Override
            public void accept(ScreenSaverEvent event) throws Exception {
                // While the flag is set, a showing screen saver hides the page for the presenter,
                // and a hidden one shows the page again.
                if (mIsHandleScreenSaver) {
                    if (event.mIsShowing) {
                        mPresenter.setPageVisible(false);
                    } else {
                        mPresenter.setPageVisible(true);
                    }
                }
            }
        }).addTo(mCompositeDisposable);
    }

    @Override
    public void onBackPressed() {
        // Because lastPressTime starts at 0, the first press always shows the hint. For example,
        // presses at 10000 and 11500 ms differ by 1500, which is within 2000, so the second press
        // calls ActivityStackManager.finishAll.
        if (System.currentTimeMillis() - lastPressTime > timeExpired) {
            ToastHelper.showNormalToast("再按一次退出本程序");
            // The hint restarts the window, so a press more than 2000 ms later shows the hint
            // again instead of exiting.
            lastPressTime = System.currentTimeMillis();
        } else {
            ActivityStackManager.finishAll();
        }
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        // A null bitmap shows an error toast and leaves the previous code image in place.
        if (bitmap != null) {
            mIvQrCode.setImageBitmap(bitmap);
        } else {
            ToastHelper.showErrorToast("二维码生成失败...");
        }
    }

    @Override
    public void showSuccessResult() {
        UserManager.getInstance().onLoginSuccess(this);
        finish();
    }

    @Override
    public void showCustomerFreeze() {
        new CustomerFreezeDialog(this, mPresenter.getCustomerName()).showPopupWindow();
    }

    @Override
    public void showEncourageRoll(EncourageRollEntity entity) {
        // No entity, or an empty activity name, hides the marquee and clears its selected state.
        if (entity == null || TextUtils.isEmpty(entity.getActivityName())) {
            if (mTvActivity == null) {
                return;
            }
            mTvActivity.setSelected(false);
            mTvActivity.setVisibility(View.GONE);
        } else {
            // Posted onto the view's queue; the null check covers unbinding that happens before
            // the post runs.
            mTvActivity.post(new Runnable() {
                @Override
                public void run() {
                    if (mTvActivity == null) {
                        return;
                    }
                    mTvActivity.setSelected(true);
                    mTvActivity.setVisibility(View.VISIBLE);
                    mTvActivity.setText(entity.getActivityName());
                }
            });

            //仅状态 2、3、5 可打开活动详情
            if (2 == entity.getStatus() || 3 == entity.getStatus() || 5 == entity.getStatus()) {
                // The listener captures this entity, so a later roll with one of these statuses
                // replaces it with its own detail URL.
                mTvActivity.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        UserManager.getWebRouter().openWebPage(AuthenticationQrCodeActivity.this, entity.getDetailUrl(), "", "");
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        }
    }

    @OnClick(R2.id.ll_setting)
    public void onMLlSettingClicked() {
        // ClickDebounce drops rapid repeat taps before any tracking or navigation happens.
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        sensorEvent("Pos_Setup_Entrance");
        UserManager.getSettingRouter().openSetting(this);
    }

    @OnClick(R2.id.ll_flower)
    public void onMLlFlowerClicked() {
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        // Without a flower URL the tap does nothing.
        String currentUrl = AppUtils.getFlowerUrl();
        if (TextUtils.isEmpty(currentUrl)) {
            return;
        }
        UserManager.getWebRouter().openWebPage(this, currentUrl,
                getString(R.string.customer_my_flower_title), getString(R.string.customer_back_home));
    }

    /**
     * 二维码界面 切换手动刷新二维码
     */
    @OnClick(R2.id.layout_qr_code)
    public void onMLayoutAuthenticationClicked() {

        // The QR area refreshes only when the sheet is expanded, which is when the QR views are
        // fully opaque; loadQrCode(true) asks the presenter to reload. mBehavior must already be
        // set by the posted layout step.
        if (mBehavior.getState() != BottomSheetBehavior.STATE_EXPANDED) {
            return;
        }

        if (ClickDebounce.isRapidClick()) {
            return;
        }

        sensorEvent("Pos_Member_Update");
        mPresenter.loadQrCode(true);
    }

    @OnClick(R2.id.tv_refresh_qr_code)
    public void onMTvRefreshQrCodeClicked() {
        // Unlike the QR area, this refresh does not check the sheet state.
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        sensorEvent("Pos_Member_Update");
        mPresenter.loadQrCode(true);
    }


    @OnClick(R2.id.layout_authentication_exception)
    public void onMLayoutAuthenticationExceptionClicked() {
        if (ClickDebounce.isRapidClick()) {
            return;
        }
        sensorEvent("Pos_Member_Abnormal");
        //如遇问题
        AuthRouter.openAuthentication(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing marks the page hidden; onResume marks it visible again and reloads the activity
        // roll.
        mPresenter.setPageVisible(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsHandleScreenSaver = true;
        mPresenter.setPageVisible(true);
        mPresenter.loadEncourageRoll();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the screen-saver subscriber from toggling visibility while the activity is
        // stopped; onResume re-enables it.
        mIsHandleScreenSaver = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the screen-saver subscription so that it no longer calls into this activity or its
        // presenter.
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    @Override
    public Activity getActivity() {
        // Meets the view contract's getActivity by returning this screen.
        return this;
    }

}
