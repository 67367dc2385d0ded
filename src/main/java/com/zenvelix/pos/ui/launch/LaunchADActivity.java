/*
 * Shows the launch ad held by the presenter. initView loads the picture when there is a path. The
 * presenter sets the countdown text through setTimeShow and reveals both views through showView.
 * finishActivity releases the presenter's disposables before closing. Clicks are filtered twice:
 * once by the binding's listener and again by ClickDebounce.
 */
package com.zenvelix.pos.ui.launch;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.pos.R;
import com.zenvelix.pos.R2;

import unnamed.ClickDebounce;
import unnamed.UserManager;

/**
 * The launch advertisement: the stored ad's picture with its countdown; skippable when the ad
 * says so, and a tap opens the ad's page.
 */
public class LaunchADActivity extends BusinessMvpActivity<LaunchADPresenter> implements LaunchADContract.LaunchADView {
    @BindView(R2.id.iv_ad)
    ImageView mIvAd;
    @BindView(R2.id.tv_time)
    TextView mTvTime;

    @Override
    public int getContentViewId() {
        return R.layout.app_activity_launch_ad;
    }

    @Override
    public void initView() {
        // With an empty path no load starts, and the image view keeps what the layout gives it.
        if (!TextUtils.isEmpty(mPresenter.getUrlPath())) {
            Glide.with(this).load(mPresenter.getUrlPath()).into(mIvAd);
        }
    }

    @Override
    public void initListener() {
    }

    @OnClick(R2.id.tv_time)
    public void onTvTimeClicked() {
        if (ClickDebounce.isRapidClick()) return;
        // When the ad is not skippable, a tap on the countdown does nothing.
        if (mPresenter.isSkippable()) {
            finishActivity();
        }
    }

    @OnClick(R2.id.iv_ad)
    public void onIvAdClicked() {
        if (ClickDebounce.isRapidClick()) return;
        // Only an ad with a target location opens a page; the ad id is passed along with it.
        if (!TextUtils.isEmpty(mPresenter.getPictureLocation())) {
            UserManager.getInstance().openUrl(this, mPresenter.getPictureLocation(), "", mPresenter.getAdId());
        }
    }

    @Override
    public void setTimeShow(String timeStr) {
        mTvTime.setText(timeStr);
    }

    @Override
    public void showView() {
        mIvAd.setVisibility(View.VISIBLE);
        mTvTime.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishActivity() {
        // mPresenter is checked for null before its disposables are released, so its pending work
        // ends before the activity finishes.
        if (mPresenter != null) {
            mPresenter.releaseDisposables();
        }
        finish();
    }

    /**
     * Left empty, so this screen does no status bar setup of its own.
     */
    @Override
    public void initStatusBar() {
    }
}
