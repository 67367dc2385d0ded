/*
 * Drives a timed launch ad. init reads the stored ad and closes the view when there is none.
 * onViewCreated then reads the ad's stay time and skip state, shows the view, and ticks a
 * one-second countdown into the label until it closes the view. The adEntity read in init is
 * shared by onViewCreated and the getters, so init must run first. The getters give the view the
 * ad's URL path, picture location and id, and return empty strings when no ad was stored.
 */
package com.zenvelix.pos.ui.launch;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.data.entity.AdEntity;
import com.zenvelix.pos.R;

import java.util.concurrent.TimeUnit;

import unnamed.AppUtils;
import unnamed.LogUtil;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class LaunchADPresenter extends BusinessPresenter<LaunchADContract.LaunchADView> implements LaunchADContract.IPresenter {
    private static final String TAG = LaunchADPresenter.class.getSimpleName();

    private AdEntity adEntity;
    protected CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Seconds left to show; starts at the ad's stay time and drops by one on each tick.
     */
    private int countdown;
    /**
     * True only when the ad's state is "1"; that selects the skip-label format instead of a bare
     * "Ns" label.
     */
    private boolean skippable = true;

    @Override
    public void init(Bundle arguments) {
        adEntity = AppUtils.getLaunchAd();
        if (adEntity == null) {
            view.finishActivity();
        }
        super.init(arguments);
    }

    @Override
    public void onViewCreated(Bundle savedInstanceState) {
        if (adEntity != null) {
            countdown = adEntity.getStay_time();
            skippable = "1".equals(adEntity.getState());

            view.showView();
            if (skippable) {
                // The first label is set at once because interval emits its first tick only after
                // one second.
                view.setTimeShow(String.format(view.getUIContext().getString(R.string.app_ad_skip), countdown + ""));
            } else {
                view.setTimeShow(countdown + "s");
            }

            // Count down once per second; close the ad when the time has run out
            disposables.add(Observable.interval(1L, 1L, TimeUnit.SECONDS)
                    .compose(view.bindUntilDestroy())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onTick((Long) o);
                        }

                        public void onTick(Long tick) throws Exception {
                            LogUtil.d(TAG, countdown);
                            // With a stay time of 3 the label reads 3, then 2, 1 and 0 on the next
                            // ticks. The fourth tick drops the count to -1 and closes the view, so
                            // the ad shows for about four seconds.
                            countdown--;
                            if (countdown < 0) {
                                view.finishActivity();
                            } else {
                                if (skippable) {
                                    view.setTimeShow(String.format(view.getUIContext()
                                            .getString(R.string.app_ad_skip), countdown + ""));
                                } else {
                                    view.setTimeShow(countdown + "s");
                                }
                            }
                        }
                    }, new Consumer() {
                        @Override
                        public void accept(Object o) throws Exception {
                            onTickError((Throwable) o);
                        }

                        public void onTickError(Throwable e) throws Exception {
                            // An error ends the interval stream, so the label stops updating; this
                            // consumer only logs the message.
                            LogUtil.e(new Object[]{e.getMessage()});
                        }
                    }));
        } else {
            view.finishActivity();
        }
    }

    public String getUrlPath() {
        if (adEntity != null) {
            return adEntity.getUrl_path();
        } else {
            return "";
        }
    }

    public String getPictureLocation() {
        if (adEntity != null) {
            return adEntity.getPicture_location();
        } else {
            return "";
        }
    }

    public String getAdId() {
        if (adEntity != null) {
            return adEntity.getId() + "";
        } else {
            return "";
        }
    }

    public boolean isSkippable() {
        return skippable;
    }

    public void releaseDisposables() {
        // Disposing the composite also cancels the countdown, and RxJava disposes any subscription
        // added to it afterwards at once.
        disposables.dispose();
    }
}
