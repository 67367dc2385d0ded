/*
 * Holds the store list and selected index for the store picker, restores them, and turns a
 * confirmation into a login. init takes requestNo and the store list from the saved state and
 * finishes the screen when either is missing. afterInit picks the starting store, setSelectedIndex
 * changes it, and confirmStore sends requestNo with the chosen store_id. A successful login saves
 * the session, then loadSlogan runs and always ends in loadAd("LOGIN", false), whatever the slogan
 * result.
 */
package com.zenvelix.account.ui.store;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.LoginEntity;
import com.zenvelix.account.data.entity.StoreEntity;
import com.zenvelix.common.data.api.SloganApi;
import com.zenvelix.common.data.entity.SloganEntity;
import com.zenvelix.common.data.entity.VoiceBroadCastType;
import com.zenvelix.common.ui.BaseAdPresenter;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountPrefs;
import unnamed.AppUtils;
import unnamed.CollectionUtils;
import io.reactivex.functions.Consumer;
import unnamed.ErrorHandler;
import unnamed.ErrorReporter;
import unnamed.LogUtil;
import unnamed.LoginRequest;
import unnamed.ObjectResponse;
import unnamed.PosReporter;
import unnamed.ReportManager;
import unnamed.RequestSchedulers;
import unnamed.SensorsHelper;
import unnamed.ServerClock;
import unnamed.SessionTimer;
import unnamed.ToastHelper;
import unnamed.UserManager;
import unnamed.VoiceManager;

public class StoreSelectPresenter extends BaseAdPresenter<StoreSelectContract.View> implements StoreSelectContract.IPresenter {

    /**
     * Shared with the activity and its dialog through getStoreList, which returns this same list
     * object.
     */
    private List<StoreEntity> storeList = new ArrayList<>();
    private String            requestNo;
    /**
     * Index into storeList used by confirmStore, the analytics events and the displayed name; the
     * activity reads it through onAdLoadFailed.
     */
    private int               selectedIndex = 0;

    public int onAdLoadFailed() {
        return selectedIndex;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if (savedInstanceState != null) {
            requestNo = savedInstanceState.getString("requestNo");
            // The stores come back as a Serializable list, and the restored entries are appended
            // to the existing list.
            List<StoreEntity> stores = (List<StoreEntity>) savedInstanceState.getSerializable("stores");
            if (CollectionUtils.isNotEmpty(stores)) {
                storeList.addAll(stores);
            }
        }
        // Without a request number or at least one store there is nothing to confirm, so the
        // screen closes; afterInit also returns early on an empty list.
        if (TextUtils.isEmpty(requestNo) || CollectionUtils.isEmpty(storeList)) {
            view.finishActivity();
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        if (CollectionUtils.isEmpty(storeList)) {
            return;
        }
        // Example: for stores A, B and C with a saved last id of B, the index becomes 1. With no
        // saved id it is set to 0; with no match it keeps its current value, 0 at start.
        String lastStoreId = AccountPrefs.getLastStoreId();
        if (TextUtils.isEmpty(lastStoreId)) {
            selectedIndex = 0;
        } else {
            for (int i = 0; i < storeList.size(); i++) {
                if (lastStoreId.equals(storeList.get(i).store_id)) {
                    selectedIndex = i;
                    break;
                }
            }
        }
        // Marks the starting store so the adapter draws it as current, and shows its name.
        storeList.get(selectedIndex).isSelect = true;
        view.setSelectStoreShow(storeList.get(selectedIndex).store_name);
    }

    public void confirmStore() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(
                new LoginRequest(requestNo, storeList.get(selectedIndex).store_id).build(),
                view.bindUntilDestroy()
        ).subscribe(
                new Consumer<ObjectResponse<LoginEntity>>() /* onNext */ {
                    @Override
                    public void accept(ObjectResponse<LoginEntity> response) throws Exception {
                        // On success the loading indicator is not hidden here; the flow continues
                        // into loadSlogan and the ad step.
                        if (response.isSuccess() && response.getBody() != null) {
                            AccountPrefs.setLoggedIn(true);
                            AccountPrefs.setToken(response.getBody().token);
                            AccountPrefs.setSubIdentify(response.getBody().sub_identify);
                            AccountPrefs.setUserInfo(response.getBody().user_info);
                            // The first store in the login response becomes the current store and
                            // the last store id that afterInit matches next time, so the response
                            // must hold at least one store.
                            AccountPrefs.setStore(response.getBody().stores.get(0));
                            AccountPrefs.setLastStoreId(response.getBody().stores.get(0).store_id);
                            AccountPrefs.setStoreType(response.getBody().stores.get(0).store_type);
                            ErrorReporter.reportKeyError(response.getBody().stores.get(0).store_id, response.getBody().user_info.user_id, "");
                            // The server-clock time is read once and given to both the saved login
                            // time and SessionTimer, so the two agree.
                            long loginTime = ServerClock.getInstance().currentTimeMillis();
                            AccountPrefs.setLoginTime(loginTime);
                            SessionTimer.getInstance().setLoginTime(loginTime);
                            SensorsHelper.login(response.getBody().user_info.user_id);
                            PosReporter.reportPosInfo();
                            ReportManager.getInstance().setEnabledFor(response.getBody().user_info.user_id, true);
                            loadSlogan();
                            VoiceManager.playVoice(VoiceBroadCastType.TYPE_ACCOUNT_LOGIN);
                        } else {
                            view.hideLoading();
                            //failed
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                },
                new Consumer<Throwable>() /* onError */ {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        view.hideLoading();
                        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
                            ToastHelper.showErrorToast(e.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.common_request_error);
                        }
                    }
                }
        );
    }

    public List<StoreEntity> getStoreList() {
        return storeList;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
        view.setSelectStoreShow(storeList.get(selectedIndex).store_name);
    }

    public void loadSlogan() {
        // Without a session token the slogan request is skipped and the ad step starts at once.
        if (!TextUtils.isEmpty(UserManager.getSession().getToken())) {
            RequestSchedulers.applySchedulersAndSubscribe(
                    new SloganApi().build(),
                    view.bindUntilDestroy()
            ).subscribe(
                    new Consumer<ObjectResponse<SloganEntity>>() /* onNext */ {
                        @Override
                        public void accept(ObjectResponse<SloganEntity> response) throws Exception {
                            // phone_open and scan_open are stored only from a successful response
                            // with a body; otherwise the earlier values are kept.
                            if (response.isSuccess() && response.getBody() != null) {
                                AppUtils.setPhoneOpen(response.getBody().phone_open);
                                AppUtils.setScanOpen(response.getBody().scan_open);
                            }
                            loadAd("LOGIN", false);
                        }
                    },
                    new Consumer<Throwable>() /* onError */ {
                        @Override
                        public void accept(Throwable e) throws Exception {
                            // Errors are handled and logged, then the ad step runs just as on
                            // success.
                            ErrorHandler.handle(e);
                            LogUtil.log("StoreSelectPresenter", e.getMessage());
                            loadAd("LOGIN", false);
                        }
                    }
            );
        } else {
            loadAd("LOGIN", false);
        }
    }
}
