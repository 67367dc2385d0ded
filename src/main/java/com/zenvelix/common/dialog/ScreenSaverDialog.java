/*
 * Centered image carousel dialog. The constructor loads the given image list into the bound Banner
 * through GlideImageLoader, turns on autoplay, disables manual swiping and starts playback.
 * Tapping any slide dismisses the dialog, and autoplay is stopped on both dismiss and destroy.
 */
package com.zenvelix.common.dialog;

import android.content.Context;
import android.view.Gravity;

import butterknife.BindView;

import com.zenvelix.common.R;
import com.zenvelix.common.R2;
import com.zenvelix.common.base.BusinessPopDialog;
import com.youth.banner.Banner;

import java.util.List;

import unnamed.GlideImageLoader;
import com.youth.banner.listener.OnBannerListener;

public class ScreenSaverDialog extends BusinessPopDialog {

    @BindView(R2.id.banner)
    Banner mBanner;

    public ScreenSaverDialog(Context context, List<String> images, int screenDelayTime) {
        super(context);
        setPopupGravity(Gravity.CENTER);
        mBanner.setImageLoader(new GlideImageLoader());
        // screenDelayTime is in seconds and is multiplied by 1000 below for the Banner; for
        // example, 5 gives a page interval of 5000 ms.
        mBanner.setImages(images);
        //banner自动播放
        mBanner.isAutoPlay(true);
        //banner 翻页间隔，单位秒
        mBanner.setDelayTime(screenDelayTime * 1000);
        //banner 滑动禁用
        mBanner.setViewPagerIsScroll(false);
        mBanner.setIndicatorGravity(0);

        //banner 点击后关闭
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                dismiss();
            }
        });
        //开始循环播放
        mBanner.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_screen_dialog;
    }

    /**
     * The null check covers a dialog whose bindings were already cleared. Stopping autoplay in
     * both onDestroy and onDismiss keeps the carousel from cycling after the dialog is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }
}
