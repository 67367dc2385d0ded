/*
 * Supplies the flower-rank screen's period tabs and loads rank data for the selected tab. A tab
 * position is mapped to a rank type and sent as a request. Success passes the body to the view, a
 * failed response shows a toast, and an error goes to ErrorHandler.
 */
package com.zenvelix.account.ui.setting.flower;

import android.os.Bundle;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.FlowerRankEntity;
import com.zenvelix.account.data.entity.FlowerTabEntity;
import com.zenvelix.common.base.BusinessPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ErrorHandler;
import io.reactivex.functions.Consumer;
import unnamed.FlowerRankRequest;
import unnamed.ObjectResponse;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

public class FlowerRankPresenter extends BusinessPresenter<FlowerRankContract.FlowerRankView> implements FlowerRankContract.IPresenter {


    /**
     * Nothing is set up here; the first load is started by the activity's initView.
     */
    @Override
    public void init(Bundle bundle) {

    }

    /**
     * Makes one tab per string in the period array, in array order, with both icon values 0.
     */
    public ArrayList<CustomTabEntity> getPeriodTabs() {
        List<String> periodList = Arrays.asList(view.getUIContext().getResources().getStringArray(R.array.account_flower_period));
        ArrayList<CustomTabEntity> periodTabs = new ArrayList<>();
        for (String s : periodList) {
            periodTabs.add(new FlowerTabEntity(s, 0, 0));
        }
        return periodTabs;
    }

    /**
     * Each call sends a new request; an earlier one is not cancelled, so results are shown in the
     * order they arrive.
     */
    public void loadFlowerRank(int position) {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new FlowerRankRequest(mapPeriodToRankType(position)).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<FlowerRankEntity>>() {
                               @Override
                               public void accept(ObjectResponse<FlowerRankEntity> flowerRankEntityObjectResponse) throws Exception {
                                   handleRankResult(flowerRankEntityObjectResponse);
                               }
                           },
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                handleRankError(throwable);
                            }
                        });
    }

    private void handleRankResult(ObjectResponse<FlowerRankEntity> flowerRankEntityObjectResponse) throws Exception {
        view.hideLoading();
        // On success the body is passed on unchecked, even if it is null.
        if (flowerRankEntityObjectResponse.isSuccess()) {
            view.showFlowerEntity(flowerRankEntityObjectResponse.getBody());
        } else {
            ToastHelper.showErrorToast(flowerRankEntityObjectResponse.getMessage());
        }
    }

    private void handleRankError(Throwable throwable) throws Exception {
        view.hideLoading();
        ErrorHandler.handle(throwable);
    }

    // 将标签位置转换为请求的排行类型
    private int mapPeriodToRankType(int position) {
        // Position 1 gives type 2, 2 gives 3 and 3 gives 4; position 0 or any other value,
        // including negatives, gives 1.
        switch (position) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            default:
                return 1;
        }
    }
}
