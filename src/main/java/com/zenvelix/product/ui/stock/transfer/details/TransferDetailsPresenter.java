/*
 * Backs the transfer-order details screen. afterInit loads the order, and the result fills
 * transferDetails and the shared productList before the view is told to redraw. Actions take two
 * steps: checkPermission asks the server about one of three permission keys and, when it is
 * granted, has the view open the matching dialog; submitOperation then sends an operation to the
 * server. A successful operation broadcasts a TransferSuccessEvent and closes the page. Every
 * request shows the loading indicator and hides it in both its success and its error callback.
 */
package com.zenvelix.product.ui.stock.transfer.details;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.data.api.CheckPermissionApi;
import com.zenvelix.common.data.entity.BaseGenericResp;
import com.zenvelix.common.data.entity.PermissionEntity;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.TransferDetailsEntity;
import com.zenvelix.product.data.entity.TransferProductEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.TransferSuccessEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import unnamed.CollectionUtils;
import unnamed.ErrorHandler;
import unnamed.ObjectResponse;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;
import unnamed.TransferDetailsRequest;
import unnamed.TransferUpdateRequest;

/**
 * Loads one transfer order ("transferNo") and acts on it after a permission check: revoke,
 * reject or receive. "transferType" is the list tab it was opened from ("0" in, "1" out).
 */
public class TransferDetailsPresenter extends BusinessPresenter<TransferDetailsContract.TransferDetailsView> implements TransferDetailsContract.IPresenter {
    /**
     * Permission keys sent to the server; checkPermission compares its argument with these by
     * value, and a granted key that matches none of them opens no dialog.
     */
    private static final String KEY_REVOKE = "pos.product.manual.transfer.revoke";
    private static final String KEY_REJECT = "pos.product.manual.transfer.reject";
    private static final String KEY_RECEIVE = "pos.product.manual.transfer.receive";

    private String transferNo;
    private String transferType;
    /**
     * Null until the first successful load; a later failed load keeps the previous value.
     */
    private TransferDetailsEntity transferDetails;
    /**
     * One list instance refilled in place, so whoever holds the reference from getProductList sees
     * each reload.
     */
    private List<TransferProductEntity> productList = new ArrayList<>();

    @Override
    public void init(Bundle extras) {
        // The base class gets the extras first; a null bundle leaves both transferNo and
        // transferType null.
        super.init(extras);
        if (extras != null) {
            transferNo = extras.getString("transferNo");
            transferType = extras.getString("transferType");
        }
    }

    @Override
    public void afterInit(Bundle extras) {
        loadDetails();
    }

    public TransferDetailsEntity getTransferDetails() {
        return transferDetails;
    }

    public String getTransferType() {
        return transferType;
    }

    public List<TransferProductEntity> getProductList() {
        return productList;
    }

    /**
     * 0 until the details are loaded.
     */
    public int getStatus() {
        return transferDetails == null ? 0 : transferDetails.status;
    }

    public String getStatusText() {
        // Before the details arrive, the page title string stands in for the status; afterwards
        // the entity's own status text is used.
        return transferDetails == null ? view.getUIContext().getString(R.string.product_transfer_details_title)
                : transferDetails.getStatusType();
    }

    private void loadDetails() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new TransferDetailsRequest(transferNo).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<TransferDetailsEntity>>() {
                    @Override
                    public void accept(ObjectResponse<TransferDetailsEntity> response) throws Exception {
                        view.hideLoading();
                        // A null body is handled like a failure, so the toast shows and nothing on
                        // the page changes.
                        if (response.isSuccess() && response.getBody() != null) {
                            transferDetails = response.getBody();
                            // Clearing and adding, instead of assigning the new list, keeps the
                            // shared reference valid; a null or empty detail list leaves the
                            // products empty.
                            productList.clear();
                            if (!CollectionUtils.isEmpty(transferDetails.transfer_bill_detail_list)) {
                                productList.addAll(transferDetails.transfer_bill_detail_list);
                            }
                            // The status views are filled before the product list redraws, both
                            // from the state just stored.
                            view.initStatusView();
                            view.notifyAdapter();
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        ErrorHandler.handle(throwable);
                    }
                });
    }

    /**
     * Asks the server whether the user holds the action's permission key, then opens that
     * action's dialog.
     */
    public void checkPermission(String key) {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new CheckPermissionApi(key).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<BaseGenericResp<PermissionEntity>>() {
                    @Override
                    public void accept(BaseGenericResp<PermissionEntity> response) throws Exception {
                        view.hideLoading();
                        // A denied permission and a failed request both fall to the else branch
                        // and show the response's base message.
                        if (response.isSuccess() && response.getBody() != null && response.getBody().hasPermission) {
                            // Revoke maps to the cancel dialog and receive maps to the confirm
                            // dialog.
                            if (KEY_REVOKE.equals(key)) {
                                view.showCancelDialog();
                            } else if (KEY_REJECT.equals(key)) {
                                view.showRejectDialog();
                            } else if (KEY_RECEIVE.equals(key)) {
                                view.showConfirmDialog();
                            }
                        } else {
                            ToastHelper.showErrorToast(response.getBaseMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        ErrorHandler.handle(throwable);
                    }
                });
    }

    /**
     * Sends the operation (2 receive, 3 revoke, 4 reject) with its reason. On success the lists
     * are refreshed and the page closes.
     */
    public void submitOperation(int type, String reason) {
        // type and reason are not checked here before they go to the server, so the caller must
        // pass one of the documented codes.
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new TransferUpdateRequest(transferNo, type, reason).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<Object>>() {
                    @Override
                    public void accept(ObjectResponse<Object> response) throws Exception {
                        view.hideLoading();
                        if (response.isSuccess()) {
                            // The event carries no data and is posted before finishPage, so
                            // subscribers only learn that some transfer changed.
                            EventManager.getInstance().postTransferSuccessEvent(new TransferSuccessEvent());
                            view.finishPage();
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        ErrorHandler.handle(throwable);
                    }
                });
    }
}
