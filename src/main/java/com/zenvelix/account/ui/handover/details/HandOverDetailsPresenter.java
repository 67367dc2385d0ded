/*
 * Presenter behind HandOverDetailsActivity. init reads the record number from the extras.
 * afterInit then requests that record once. Every outcome hides the loading indicator, and then
 * either the record is shown or an error toast appears.
 */
package com.zenvelix.account.ui.handover.details;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.HandOverEntity;
import com.zenvelix.common.base.BusinessPresenter;

import io.reactivex.functions.Consumer;
import unnamed.HandOverDetailsRequest;
import unnamed.ObjectResponse;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

/**
 * Loads the handover record named by the extra shiftOperationNo.
 */
public class HandOverDetailsPresenter extends BusinessPresenter<HandOverDetailsContract.View> implements HandOverDetailsContract.IPresenter {
    /**
     * Set in init, which has to run before afterInit uses it for the request.
     */
    private String shiftOperationNo;

    @Override
    public void init(Bundle bundle) {
        super.init(bundle);
        // With no bundle or no extra the field stays null, and the request is still sent with
        // null.
        shiftOperationNo = bundle == null ? null : bundle.getString("shiftOperationNo");
    }

    @Override
    public void afterInit(Bundle extras) {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new HandOverDetailsRequest(shiftOperationNo).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<HandOverEntity>>() {
                    @Override
                    public void accept(ObjectResponse<HandOverEntity> response) throws Exception {
                        view.hideLoading();
                        // A successful response without a body counts as a failure: it shows the
                        // server message instead of calling showDetails with null.
                        if (response.isSuccess() && response.getBody() != null) {
                            view.showDetails(response.getBody());
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // Falls back to the generic request error string when the throwable is
                        // null or has no message.
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.common_request_error);
                        }
                    }
                });
    }
}
