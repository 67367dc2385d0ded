/*
 * Fetches an ad list for a given type, then preloads the first entry's image with Glide before
 * telling the view to show it. loadAd runs the request; an unsuccessful or empty response, a blank
 * image path or a failed image load each end in hideLoading and showAd(false). When the image
 * arrives, onAdImageReady moves to the main thread, stops the view's timer, records the ad and
 * shows it only if its stay time is positive. The adEntity field carries the chosen entry from
 * loadAdImage to that callback.
 */
package com.zenvelix.common.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.data.api.AdApi;
import com.zenvelix.common.data.entity.AdEntity;

import unnamed.AppUtils;
import unnamed.ListResponse;
import unnamed.LogUtil;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 描述:广告加载
 */

public abstract class BaseAdPresenter<V extends BaseAdContract.AdView> extends BusinessPresenter<V> implements BaseAdContract.IPresenter {

    /**
     * Set in loadAdImage before the image request starts and read later in onAdImageReady; a newer
     * loadAd overwrites it.
     */
    private AdEntity adEntity;

    @Override
    public void init(Bundle savedInstanceState) {

    }

    /**
     * showLoading is optional, but the outcome paths still call hideLoading, so the view receives
     * hideLoading even when no loading was shown.
     */
    public void loadAd(String type, boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        RequestSchedulers.applySchedulersAndSubscribe(new AdApi(type).build(), view.bindUntilDestroy()).subscribe(new Consumer<ListResponse<AdEntity>>() {
            @Override
            public void accept(ListResponse<AdEntity> response) throws Exception {
                // Only the first list entry is considered; a null or empty list is handled like a
                // missing ad.
                if (response.isSuccess() && response.getData() != null && !response.getData().isEmpty()) {
                    AdEntity adEntity = response.getData().get(0);
                    if (!TextUtils.isEmpty(adEntity.getUrl_path())) {//有广告
                        loadAdImage(response);
                    } else {//无广告
                        view.hideLoading();
                        view.showAd(false);
                    }
                } else {
                    view.hideLoading();
                    view.showAd(false);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideLoading();
                view.showAd(false);
                // Only a request error shows a toast; an empty result or missing image hides the
                // ad silently.
                ToastHelper.showErrorToast(com.zenvelix.common.R.string.common_request_error);
            }
        });
    }

    /**
     * submit() loads into a future target with no view attached, so this only fetches the image;
     * the drawable reaches the presenter through the listener below.
     */
    private void loadAdImage(ListResponse<AdEntity> response) {
        adEntity = response.getData().get(0);
        (Glide.with(view.getUIContext()))
                .load(adEntity.getUrl_path())
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model,
                                                Target<Drawable> target, boolean isFirstResource) {
                        if (view != null) {
                            // Glide may call this off the main thread, so the failure is moved
                            // onto the scheduler from AndroidSchedulers.mainThread(); success and error both end in the
                            // same fallback.
                            Observable.just(Integer.valueOf(1))
                                    .compose(view.bindUntilDestroy())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new Consumer<Integer>() {
                                        @Override
                                        public void accept(Integer o) throws Exception {
                                            onAdLoadFailed();
                                        }
                                    }, new Consumer<Throwable>() {
                                        @Override
                                        public void accept(Throwable throwable) throws Exception {
                                            onAdLoadFailed();
                                        }
                                    });
                        }

                        // Returning false lets Glide continue its normal failure handling instead
                        // of marking the failure as consumed.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                                                   Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (view != null) {
                            // No thread hop here because onAdImageReady switches to the main
                            // thread itself.
                            onAdImageReady(resource);
                        }
                        return false;
                    }
                }).submit();
    }


    /**
     * A null drawable is treated as no ad, and an error in the main-thread delivery is logged and
     * also hides the ad.
     */
    private void onAdImageReady(final Drawable drawable) {
        Observable.just(Integer.valueOf(1))
                .compose(view.bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer o) throws Exception {
                        if (view != null) {
                            view.hideLoading();
                            if (drawable != null) {
                                // The timer is stopped and the ad recorded before showAd; a
                                // stay_time of 0 or less still records it but calls showAd(false),
                                // while stay_time 5 gives showAd(true).
                                view.stopTimer();
                                AppUtils.recordAd(adEntity);
                                view.showAd(adEntity.getStay_time() > 0);
                            } else {
                                view.showAd(false);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (view != null) {
                            view.hideLoading();
                            view.showAd(false);
                            LogUtil.e("BaseAdPresenter", throwable.getMessage());
                        }
                    }
                });
    }


    /**
     * Failure path for the image load; unlike a request error it shows no toast.
     */
    private void onAdLoadFailed() {
        if (view != null) {
            view.hideLoading();
            view.showAd(false);
        }
    }
}
