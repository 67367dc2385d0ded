/*
 * Loads one bill's details and feeds them to the detail view. init reads the bill id, a back flag
 * and the stock-in flag from the bundle. afterInit may close the purchase entry and confirm
 * screens, then starts the request. On success the header strings go to showPurchaseView, and the
 * products are appended to the list the adapter already wraps, followed by notifyAdapter.
 */
package com.zenvelix.product.ui.stock.purchase.history.detail;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.PurchaseDetailEntity;
import com.zenvelix.product.data.entity.PurchaseProductEntity;
import com.zenvelix.product.ui.stock.purchase.confirm.PurchaseConfirmActivity;
import com.zenvelix.product.ui.stock.purchase.main.PurchaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityStackManager;
import io.reactivex.functions.Consumer;
import unnamed.ErrorHandler;
import unnamed.ObjectResponse;
import unnamed.PurchaseDetailRequest;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

public class PurchaseDetailPresenter extends BusinessPresenter<PurchaseDetailContract.PurchaseDetailView> implements PurchaseDetailContract.IPresenter {

    /**
     * Bill id sent with the detail request; stays null when init receives no bundle.
     */
    private String purchaseId;

    /**
     * False unless the bundle sets "back"; when false, afterInit closes the purchase screens still
     * on the stack.
     */
    private boolean backToList;

    /**
     * Shared by reference with the activity's adapter, so it must be changed in place and not
     * replaced.
     */
    private List<PurchaseProductEntity> products = new ArrayList<>();

    /**
     * Defaults to true, and the bundle read also defaults to true, so only an explicit false
     * selects the stock-out texts.
     */
    private boolean putInStorage = true;

    public boolean isPutInStorage() {
        return putInStorage;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        if(savedInstanceState != null) {
            this.purchaseId = savedInstanceState.getString("id");
            this.backToList = savedInstanceState.getBoolean("back");
            this.putInStorage = savedInstanceState.getBoolean("key_of_is_put_in_storage",true);
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        // Closing PurchaseActivity and PurchaseConfirmActivity removes them from the stack behind
        // this screen; with backToList true they stay.
        if(!backToList) {
            ActivityStackManager.finishActivity(PurchaseActivity.class);
            ActivityStackManager.finishActivity(PurchaseConfirmActivity.class);
        }
        loadPurchaseDetail();
    }

    public List<PurchaseProductEntity> getProducts() {
        return products;
    }

    // 查询详情
    private void loadPurchaseDetail() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new PurchaseDetailRequest(purchaseId).build(), this.view.bindUntilDestroy()).subscribe(
            new Consumer<ObjectResponse<PurchaseDetailEntity>>() {
                @Override
                public void accept(ObjectResponse<PurchaseDetailEntity> response) throws Exception {
                    view.hideLoading();
                    if (response.isSuccess()) {
                        PurchaseDetailEntity data = response.getBody();
                        // A successful response with no body leaves the header and list empty;
                        // loading was already hidden above.
                        if (data == null) {
                            return;
                        }
                        // The count line formats the type count and the quantity into one string
                        // resource; for example, 3 types and 20 units fill its two placeholders
                        // with 3 and 20.
                        view.showPurchaseView(data.receive_bill_no,
                                data.create_time_str,
                                view.getUIContext().getString(R.string.product_purchase_num, data.receive_type_num, data.receive_num),
                                data.total_sell_price,
                                data.consignee);
                        products.addAll(data.product_infos);
                        view.notifyAdapter();
                    } else {
                        ToastHelper.showErrorToast(response.getMessage());
                    }
                };
            },
            new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    // Both callbacks hide the loading indicator first, so it is cleared on failure
                    // too.
                    view.hideLoading();
                    ErrorHandler.handle(throwable);
                }
            }
        );
    }
}
