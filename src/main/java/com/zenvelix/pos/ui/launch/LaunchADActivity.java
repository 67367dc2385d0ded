package com.zenvelix.pos.ui.launch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zenvelix.common.base.BusinessMvpActivity;
import com.zenvelix.pos.R;

import unnamed.UserManager;

/**
 * The launch advertisement: the stored ad's picture with its countdown; skippable when the ad
 * says so, and a tap opens the ad's page.
 */
public class LaunchADActivity extends BusinessMvpActivity<LaunchADPresenter> implements LaunchADContract.LaunchADView {
    private ImageView mIvAd;
    private TextView mTvTime;

    @Override
    public int getContentViewId() {
        return R.layout.app_activity_launch_ad;
    }

    @Override
    protected void onViewCreated(Bundle bundle) {
        // the presenter starts the countdown from here, so the views are looked up first
        mIvAd = findViewById(R.id.iv_ad);
        mTvTime = findViewById(R.id.tv_time);
        super.onViewCreated(bundle);
    }

    @Override
    public void initView() {
        if (!TextUtils.isEmpty(mPresenter.getUrlPath())) {
            Glide.with(this).load(mPresenter.getUrlPath()).into(mIvAd);
        }
    }

    @Override
    public void initListener() {
        mTvTime.setOnClickListener(v -> {
            if (mPresenter.isSkippable()) {
                finishActivity();
            }
        });
        mIvAd.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(mPresenter.getPictureLocation())) {
                UserManager.getInstance().openUrl(this, mPresenter.getPictureLocation(), "", mPresenter.getAdId());
            }
        });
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
        if (mPresenter != null) {
            mPresenter.releaseDisposables();
        }
        finish();
    }

    @Override
    public void initStatusBar() {
    }
}
