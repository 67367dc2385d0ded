/*
 * Runs the stock menu's server checks. Each public method shows loading, sends one request through
 * RequestSchedulers, and on a successful response calls back into the view to open a page; a
 * failed response shows its message as a toast. onCreate starts the transfer-permission request,
 * and a success with a true body reveals the product-transfer row. The success and error handlers
 * of every request both begin with hideLoading, which closes the showLoading called before the
 * request.
 */
package com.zenvelix.account.ui.stock;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.TakeStockTypeEntity;
import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.data.api.PurchasePermissionApi;

import io.reactivex.functions.Consumer;
import unnamed.DamagedStockRequest;
import unnamed.ObjectResponse;
import unnamed.RequestSchedulers;
import unnamed.TakeStockManagerRequest;
import unnamed.InventoryTypeRequest;
import unnamed.ToastHelper;
import unnamed.TransferButtonRequest;
import unnamed.UserManager;

public class StockManagePresenter extends BusinessPresenter<StockManageContract.View> implements StockManageContract.IPresenter {

    /**
     * Runs loadTransferPermission on creation, so the view shows loading before any tap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        loadTransferPermission();
    }

    /**
     * type chooses the page on success: 1 opens the damaged page, 2 opens the damaged history
     * page, and any other value only hides loading. The activity passes 1. A failed response shows
     * its message.
     */
    public void openDamagedPage(int type) {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new DamagedStockRequest().build(),view.bindUntilDestroy()).subscribe(new Consumer<ObjectResponse<Object>>() {
            @Override
            public void accept(ObjectResponse<Object> response) throws Exception {
                view.hideLoading();
                if (response.isSuccess()) {
                    if (1 == type) {
                        view.openDamagedPage();
                    } else if (2 == type) {
                        view.openDamagedHistoryPage();
                    }
                } else {
                    ToastHelper.showErrorToast(response.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideLoading();
                // Prefers the throwable's own message; a null throwable or an empty message falls
                // back to the common request error string, the same fallback every error handler
                // here uses.
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())){
                    ToastHelper.showErrorToast(throwable.getMessage());
                }else ToastHelper.showErrorToast(R.string.common_request_error);
            }
        });
    }

    /**
     * A false body or an unsuccessful response leaves the row as it is and shows no toast; only a
     * thrown error produces one.
     */
    private void loadTransferPermission() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new TransferButtonRequest().build(), view.bindUntilDestroy()).subscribe(new Consumer<ObjectResponse<Boolean>>() {
            @Override
            public void accept(ObjectResponse<Boolean> response) throws Exception {
                view.hideLoading();
                // Because of the &&, the Boolean body is read only after isSuccess returns true.
                if (response.isSuccess() && response.getBody()) {
                    view.showTransferView();
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideLoading();
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())){
                    ToastHelper.showErrorToast(throwable.getMessage());
                }else ToastHelper.showErrorToast(R.string.common_request_error);
            }
        });
    }

    /**
     * Success opens the take-stock manager page; the response body is not read.
     */
    public void openTakeStockManager() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new TakeStockManagerRequest().build(), view.bindUntilDestroy()).subscribe(new Consumer<ObjectResponse<Object>>() {
            @Override
            public void accept(ObjectResponse<Object> objectResponse) throws Exception {
                view.hideLoading();
                if (objectResponse.isSuccess()) view.openTakeStockManagerPage();
                else ToastHelper.showErrorToast(objectResponse.getMessage());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideLoading();
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())){
                    ToastHelper.showErrorToast(throwable.getMessage());
                }else ToastHelper.showErrorToast(R.string.common_request_error);
            }
        });
    }

    /**
     * On success the body's dark flag is stored in UserManager before the page opens; a null body
     * skips the store, but the page still opens.
     */
    public void openStockCheck() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new InventoryTypeRequest().build(), view.bindUntilDestroy()).subscribe(new Consumer<ObjectResponse<TakeStockTypeEntity>>() {
            @Override
            public void accept(ObjectResponse<TakeStockTypeEntity> response) throws Exception {
                view.hideLoading();
                if (response.isSuccess()) {
                    if (response.getBody() != null)
                        UserManager.getInstance().setStockCheckDark(response.getBody().isDark());
                    view.openStockCheckManagePage();
                } else ToastHelper.showErrorToast(response.getMessage());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideLoading();
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())){
                    ToastHelper.showErrorToast(throwable.getMessage());
                }else ToastHelper.showErrorToast(R.string.common_request_error);
            }
        });
    }

    /**
     * Backs the activity's stock-transfer row: success opens the purchase page, which calls
     * toStockOrder with true.
     */
    public void openPurchase() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new PurchasePermissionApi().build(), view.bindUntilDestroy()).subscribe(new Consumer<ObjectResponse<Object>>() {
            @Override
            public void accept(ObjectResponse<Object> response) throws Exception {
                view.hideLoading();
                if (response.isSuccess()) view.openPurchasePage();
                else ToastHelper.showErrorToast(response.getMessage());
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideLoading();
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())){
                    ToastHelper.showErrorToast(throwable.getMessage());
                }else ToastHelper.showErrorToast(R.string.common_request_error);
            }
        });
    }

}
