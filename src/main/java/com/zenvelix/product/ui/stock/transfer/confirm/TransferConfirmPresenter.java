/*
 * Drives the transfer confirmation step, which submits the selected products to another store.
 * onCreate restores the destination store name and id from saved state. afterInit asks the view to
 * show the transfer info and then copies the current selection out of the TransferManager
 * singleton. submitTransfer builds one create request from the current store, the destination, the
 * remark and TransferManager's request lines, and binds it to the view's lifetime. On success it
 * posts a TransferSuccessEvent, tracks result "1", clears the shared selection and leaves the
 * screen; every failure path shows an error and tracks result "0".
 */
package com.zenvelix.product.ui.stock.transfer.confirm;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.TransferSuccessEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import unnamed.ObjectResponse;
import unnamed.SensorsHelper;
import unnamed.ProductEventNames;
import unnamed.RequestSchedulers;
import unnamed.UserManager;
import unnamed.ToastHelper;
import unnamed.TransferCreateRequest;
import unnamed.TransferManager;

public class TransferConfirmPresenter
        extends BusinessPresenter<TransferConfirmContract.TransferConfirmView>
        implements TransferConfirmContract.IPresenter {

    /**
     * Starts empty rather than null, so a submit without setRemark still sends a string.
     */
    private String remark = "";
    /**
     * The same list instance is reused for the whole lifetime, so a caller holding the reference
     * from getProducts sees each reload.
     */
    private List<ProductEntity> products = new ArrayList<>();
    public List<ProductEntity> getProducts(){
        return products;
    }

    private String storeName;
    /**
     * Stays 0 when onCreate gets no Bundle, and becomes -1 when the Bundle lacks the key; either
     * value is sent as is by submitTransfer.
     */
    private int storeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both fields are filled only from a saved Bundle; without one, storeName stays null and
        // storeId stays 0.
        if (savedInstanceState != null) {
            storeName = savedInstanceState.getString("store_name", "");
            storeId = savedInstanceState.getInt("store_id", -1);
        }
    }

    public String getStoreName() {
        return storeName;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        view.showTransferInfo();
        loadProducts();
    }

    /**
     * Clears first so repeated calls replace the snapshot instead of appending duplicates of the
     * TransferManager selection.
     */
    private void loadProducts(){
        products.clear();
        products.addAll(TransferManager.getInstance().getSelectedProducts());
    }

    public void submitTransfer() {
        // Each result path below calls hideLoading, so the indicator never outlives the request.
        view.showLoading();
        // The source store is the current store from UserManager. The destination id is sent
        // as a string, so 42 becomes "42".
        RequestSchedulers.applySchedulersAndSubscribe(
                new TransferCreateRequest(
                        UserManager.getSecondaryProvider().getStoreId(),
                        "" + storeId,
                        remark,
                        TransferManager.getInstance().toRequestTransfers()
                ).build(),
                view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<Object>>() {
            @Override
            public void accept(ObjectResponse<Object> response) throws Exception {
                view.hideLoading();
                // Success needs both the success flag and a non-null body; a successful response
                // with no body falls to the error branch and is tracked as result "0".
                if (response.isSuccess() && response.getBody() != null) {
                    // 提交成功
                    EventManager.getInstance().postTransferSuccessEvent(
                            new TransferSuccessEvent()
                    );
                    // The message is resolved through the view's UI context, so the view must
                    // still be attached when the response arrives.
                    ToastHelper.showSuccessToast(
                            view.getUIContext().getString(R.string.product_transfer_success)
                    );

                    // 数据上报, 调拨提交
                    SensorsHelper.event()
                            .putProperty(ProductEventNames.transferInStoreKey, storeName)
                            .putProperty(ProductEventNames.transferQuantityKey, TransferManager.getInstance().getSelectedTotalNum())
                            .putProperty(ProductEventNames.transferGoodsKey, TransferManager.getInstance().getSelectedKindCount())
                            .putProperty(ProductEventNames.resultKey, "1")
                            .track2(ProductEventNames.allocationSubmitEvent);

                    // 清理已选商品
                    TransferManager.getInstance().clear();

                    // Runs after the selection is cleared, so the previous screen sees an empty
                    // TransferManager.
                    view.finishBack();

                } else {
                    // The code is compared as a string, so only the exact text "402" gets the
                    // dedicated view error; every other failure shows the server message as a
                    // toast.
                    if ("402".equals(response.getCode())) {
                        view.showTransferError();
                    } else {
                        // 其他错误原因, 直接提示错误原因
                        ToastHelper.showErrorToast(response.getMessage());
                    }

                    // 调拨提交异常
                    SensorsHelper.event()
                            .putProperty(ProductEventNames.transferInStoreKey, storeName)
                            .putProperty(ProductEventNames.transferQuantityKey, TransferManager.getInstance().getSelectedTotalNum())
                            .putProperty(ProductEventNames.transferGoodsKey, TransferManager.getInstance().getSelectedKindCount())
                            .putProperty(ProductEventNames.resultKey, "0")
                            .track2(ProductEventNames.allocationSubmitEvent);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Uses the throwable's own message when it is non-empty; a null throwable or an
                // empty message falls back to the generic request-error string.
                view.hideLoading();
                if(throwable != null && !TextUtils.isEmpty(throwable.getMessage()))
                    ToastHelper.showErrorToast(throwable.getMessage());
                else
                    ToastHelper.showErrorToast(R.string.product_request_error);
                // 调拨提交异常
                SensorsHelper.event()
                        .putProperty(ProductEventNames.transferInStoreKey, storeName)
                        .putProperty(ProductEventNames.transferQuantityKey, TransferManager.getInstance().getSelectedTotalNum())
                        .putProperty(ProductEventNames.transferGoodsKey, TransferManager.getInstance().getSelectedKindCount())
                        .putProperty(ProductEventNames.resultKey, "0")
                        .track2(ProductEventNames.allocationSubmitEvent);
            }
        });
    }

    /**
     * The value is read only when submitTransfer builds its request, so it must be set before that
     * call.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
