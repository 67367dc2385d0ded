/*
 * Checks whether the user holds the transfer creation permission before opening the create page,
 * showing a loading dialog while the request runs. A granted permission is tracked with the right
 * flag "1" and leads to jumpCreatePage. Any other answer shows the server's message as a toast,
 * and only a "401" code is tracked, with flag "0".
 */
package com.zenvelix.product.ui.stock.transfer.entrance;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.data.api.CheckPermissionApi;
import com.zenvelix.common.data.entity.BaseGenericResp;
import com.zenvelix.common.data.entity.PermissionEntity;
import com.zenvelix.product.R;

import io.reactivex.functions.Consumer;
import unnamed.ProductEventNames;
import unnamed.RequestSchedulers;
import unnamed.SensorsHelper;
import unnamed.ToastHelper;

public class TransferPresenter extends BusinessPresenter<TransferContract.IView> implements TransferContract.IPresenter {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onViewCreated(Bundle bundle) {

    }

    public void checkPermission() {
        view.showLoading();
        CheckPermissionApi request = new CheckPermissionApi("pos.product.manual.transfer.add");
        RequestSchedulers
                .applySchedulersAndSubscribe(request.build(), view.bindUntilDestroy())
                .subscribe(new Consumer<BaseGenericResp<PermissionEntity>>() {
                    @Override
                    public void accept(BaseGenericResp<PermissionEntity> response) throws Exception {
                        view.hideLoading();
                        // The page opens only when the reply succeeds and hasPermission is true. A
                        // successful reply that denies the permission falls to the else branch and
                        // shows a toast without tracking.
                        if (response.isSuccess() && response.getBody().hasPermission) {
                            ((SensorsHelper.EventBuilder)SensorsHelper.event().putProperty(ProductEventNames.haveRightKey, "1")).track(ProductEventNames.allocationCreateEvent);
                            view.jumpCreatePage();
                        } else {
                            if("401".equals(response.getCode())){
                                ((SensorsHelper.EventBuilder)SensorsHelper.event().putProperty(ProductEventNames.haveRightKey, "0")).track(ProductEventNames.allocationCreateEvent);
                            }
                            ToastHelper.showErrorToast(response.getBaseMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // Falls back to a fixed error string when the throwable is null or has no
                        // message, so a toast always appears.
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        }
                    }
                });
    }
}
