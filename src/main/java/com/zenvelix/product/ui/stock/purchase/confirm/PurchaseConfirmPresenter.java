/*
 * Drives the confirm screen using the shared PurchaseStockManager. init restores the mode and
 * order number. afterInit copies the manager's selected products into productList and pushes
 * totals to the view. updateCartItem applies a row edit to the manager, syncs the list back and
 * redraws. submitPurchase and submitRemoval send the manager's selection as a request, show
 * loading, and on success post a PurchaseSuccessEvent and open the detail page; otherwise they
 * show an error toast.
 */
package com.zenvelix.product.ui.stock.purchase.confirm;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.data.entity.PurchaseSummaryEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.PurchaseSuccessEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorReporter;
import unnamed.ToastHelper;
import unnamed.PurchaseAddRequest;
import unnamed.PurchaseSubtractRequest;
import unnamed.PurchaseStockManager;
import io.reactivex.functions.Consumer;
import unnamed.JsonUtils;
import unnamed.RequestSchedulers;
import unnamed.ObjectResponse;

public class PurchaseConfirmPresenter extends BusinessPresenter<PurchaseConfirmContract.View> implements PurchaseConfirmContract.IPresenter {

    // true when stocking in, false when removing stock
    private boolean isPutInStorage = true;

    /**
     * Stays null until init finds a bundle; a bundle without the key gives an empty string. It is
     * sent as the remark by submitPurchase.
     */
    private String ecigOrderNo = null;

    /**
     * The activity's rows and the checkout dialog both index into this list, so positions in
     * updateCartItem match adapter rows.
     */
    private List<ProductEntity> productList = new ArrayList<>();

    public boolean isPutInStorage() {
        return isPutInStorage;
    }

    public String getEcigOrderNo() {
        return ecigOrderNo;
    }


    public List<ProductEntity> getProductList() {
        return productList;
    }


    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Without a bundle, both fields keep their initial values, so the screen defaults to
        // stocking in.
        if (savedInstanceState != null) {
            isPutInStorage = savedInstanceState.getBoolean("key_of_is_put_in_storage", true);
            ecigOrderNo = savedInstanceState.getString("key_of_ecig_orde_no", "");
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        // Runs after init, so the mode is settled; the summary push also sets whether the submit
        // text is enabled.
        reloadProductList();
        refreshCartSummary();
    }

    private void reloadProductList() {
        // Clearing and refilling keeps the same list instance, so anything holding a reference to
        // it sees the new contents.
        productList.clear();
        productList.addAll(PurchaseStockManager.getInstance().getSelectedProducts());
    }


    public void submitPurchase(String remark) {
        // Loading is shown here and hidden first in both callbacks, so each outcome dismisses it;
        // the request carries the manager's selection converted to request items, plus the remark.
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new PurchaseAddRequest(
                PurchaseStockManager.getInstance().toPurchaseRequests(),
                remark).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<PurchaseSummaryEntity>>() {
                    @Override
                    public void accept(ObjectResponse<PurchaseSummaryEntity> response) throws Exception {
                        view.hideLoading();
                        // Success needs both the flag and a body, because the body's id opens the
                        // detail page; in any other case the server message is shown, and the code
                        // and message joined by "----" are reported together with the serialized
                        // request items.
                        if (response.isSuccess() && response.getBody() != null) {
                            EventManager.getInstance().postPurchaseSuccessEvent(new PurchaseSuccessEvent());
                            view.showPurchaseDetails(response.getBody().id);
                            ToastHelper.showSuccessToast(view.getUIContext().getString(R.string.product_purchase_success));
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                            ErrorReporter.reportBusinessError(
                                    "PurchaseConfirmPresente",
                                    response.getCode() + "----" + response.getMessage(),
                                    JsonUtils.toJson(PurchaseStockManager.getInstance().toPurchaseRequests()),
                                    "",
                                    "app_error_stock_purchase"
                            );
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // Falls back to a generic error string when there is no message text.
                        if (throwable == null || TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        } else {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        }
                        ErrorReporter.reportBusinessError(
                                "PurchaseConfirmPresente",
                                throwable.getMessage(),
                                JsonUtils.toJson(PurchaseStockManager.getInstance().toPurchaseRequests()),
                                "",
                                "app_error_stock_purchase"
                        );
                    }
                });
    }


    public void submitRemoval() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new PurchaseSubtractRequest(
                PurchaseStockManager.getInstance().toSubtractRequests()).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<PurchaseSummaryEntity>>() {
                    @Override
                    public void accept(ObjectResponse<PurchaseSummaryEntity> response) throws Exception {
                        view.hideLoading();
                        // Same success rule as submitPurchase, but this path opens the detail page
                        // with the removal flag.
                        if (response.isSuccess() && response.getBody() != null) {
                            EventManager.getInstance().postPurchaseSuccessEvent(new PurchaseSuccessEvent());
                            view.showRemovalDetails(response.getBody().id);
                            // The toast text follows the current mode, so the purchase text
                            // appears in stocking-in mode and the removal text otherwise.
                            if (isPutInStorage) {
                                ToastHelper.showSuccessToast(view.getUIContext().getString(R.string.product_purchase_success));
                            } else {
                                ToastHelper.showSuccessToast(view.getUIContext().getString(R.string.product_purchase_removal_success));
                            }
                        } else {
                            // A failed removal response only shows the message; nothing is
                            // reported.
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        if (throwable == null || TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        } else {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        }
                    }
                });
    }

    public void updateCartItem(int position, int selectAmount, int randomSelectAmount) {

        // A position outside the list, e.g. 5 for a five-item list, is ignored and nothing is
        // updated.
        if (position < 0 || position >= productList.size()) {
            return;
        }
        ProductEntity entity = productList.get(position);
        boolean isSuccess = PurchaseStockManager.getInstance().updateSelection(entity, selectAmount, randomSelectAmount);
        // Only a successful update redraws the row and the totals; addToCategory and syncCart run
        // either way.
        if (isSuccess) {
            view.notifyProductAdapterByPosition(position);
            refreshCartSummary();
        }
        PurchaseStockManager.getInstance().addToCategory(entity);
        syncCart();
    }

    private void refreshCartSummary() {
        view.refreshCartView(PurchaseStockManager.getInstance().getSelectedKindCount(),
                PurchaseStockManager.getInstance().getTotalSelectedNum(),
                PurchaseStockManager.getInstance().getTotalPrice());
    }


    public void syncCart() {
        // Pushes the list back into the manager's stock and then redraws every row;
        // notifyProductAdapter also posts a PurchaseEvent.
        PurchaseStockManager.getInstance().syncStockFromSelected(productList);
        view.notifyProductAdapter();
    }
}
