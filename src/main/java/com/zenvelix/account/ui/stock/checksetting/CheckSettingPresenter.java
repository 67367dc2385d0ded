/*
 * Loads the store's current stock-take type once the presenter is initialised, and changes it when
 * the view reports a tap. The loaded entity is cached in takeStockType and is the only state.
 * changeStockType refuses to run before the entity exists, compares against its type, and updates
 * it only after the server accepts the new value. Each request shows the loading indicator and
 * hides it on both success and error, showing the server message or a default error text on
 * failure.
 */
package com.zenvelix.account.ui.stock.checksetting;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.TakeStockTypeEntity;
import com.zenvelix.common.base.BusinessPresenter;

import io.reactivex.functions.Consumer;
import unnamed.ObjectResponse;
import unnamed.ProductStyleRequest;
import unnamed.RequestSchedulers;
import unnamed.InventoryTypeRequest;
import unnamed.ToastHelper;

public class CheckSettingPresenter extends BusinessPresenter<CheckSettingContract.View> implements CheckSettingContract.IPresenter {


    /**
     * Null until the first load succeeds; after that it mirrors the type last accepted by the
     * server.
     */
    private TakeStockTypeEntity takeStockType;

    @Override
    public void afterInit(Bundle savedInstanceState) {
        loadTakeStockType();
    }

    /**
     * 获取默认是显示深色还是浅色盘点
     */
    private void loadTakeStockType(){
        view.showLoading();
        // Scheduling and lifecycle binding come from RequestSchedulers; the two consumers below
        // handle the single result or the failure.
        RequestSchedulers.applySchedulersAndSubscribe(
                new InventoryTypeRequest().build(),
                view.bindUntilDestroy()

        ).subscribe(
                new Consumer<ObjectResponse<TakeStockTypeEntity>>() /* onNext */ {
                    @Override
                    public void accept(ObjectResponse<TakeStockTypeEntity> response) throws Exception {
                        view.hideLoading();
                        // A success flag with an empty body counts as failure, so takeStockType
                        // stays null and later taps do nothing.
                        if (response.isSuccess() && response.getBody() != null) {
                            takeStockType = response.getBody();
                            view.setTakeStockShow(response.getBody().isDark());
                        } else {
                            //failed
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                },
                new Consumer<Throwable>() /* onError */ {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        view.hideLoading();
                        // Falls back to the shared request-error text when the throwable has no
                        // message.
                        if (e != null && !TextUtils.isEmpty(e.getMessage())){
                            ToastHelper.showErrorToast(e.getMessage());
                        }else {
                            ToastHelper.showErrorToast(R.string.common_request_error);
                        }
                    }
                }
        );

    }

    //根据点击的type 设置盘点类型
    public void changeStockType(String type) {
        //如果请求没返回数据就不执行
        if(takeStockType == null){
            return;
        }
        //如果之前选择过这种类型，就不再设置
        if(type.equals(takeStockType.type)){
            return;
        }

        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(
                new ProductStyleRequest(type).build(),
                view.bindUntilDestroy()
        ).subscribe(
                new Consumer<ObjectResponse<Object>>() /* onNext */ {
                    @Override
                    public void accept(ObjectResponse<Object> response) throws Exception {
                        view.hideLoading();
                        if (response.isSuccess()) {
                            // The cached type changes only here, after success, so a failed
                            // request leaves the old choice both cached and on screen.
                            takeStockType.type = type;
                            view.setTakeStockShow(takeStockType.isDark());
                        } else {
                            //failed
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                },
                new Consumer<Throwable>() /* onError */ {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        view.hideLoading();
                        if (e != null && !TextUtils.isEmpty(e.getMessage())){
                            ToastHelper.showErrorToast(e.getMessage());
                        }else {
                            ToastHelper.showErrorToast(R.string.common_request_error);
                        }
                    }
                }
        );
    }
}
