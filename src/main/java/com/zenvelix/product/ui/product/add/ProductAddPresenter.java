/*
 * Drives the add-product screen. Each scan result that arrives through the event bus is looked up
 * on the server, and the returned entity is kept. An optional image upload stores the first URL it
 * returns. addProduct then sends the stored product code together with the prices and that URL. A
 * scan lookup must have succeeded before addProduct does anything. Every request shows the loading
 * indicator, hides it on both the result path and the error path, and is bound to the view's
 * destroy lifecycle.
 */
package com.zenvelix.product.ui.product.add;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.data.api.FileUploadApi;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.AddProductScanEntity;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.dialog.ProductRepeatTipDialog;
import com.zenvelix.product.event.AddProductSuccessEvent;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.ScanSuccessEvent;

import java.io.File;
import java.util.ArrayList;

import unnamed.AddProductRequest;
import unnamed.CollectionUtils;
import unnamed.ListResponse;
import unnamed.ObjectResponse;
import unnamed.ProductScanForNewRequest;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

public class ProductAddPresenter extends BusinessPresenter<ProductAddContract.ProductAddView> implements ProductAddContract.IPresenter {

    /**
     * Read from the "type" bundle extra in onCreate, and 1 when the extra is absent.
     */
    private int type;
    /**
     * Holds the last successful scan lookup and stays null until one succeeds. A later failed
     * lookup leaves the previous value in place.
     */
    private AddProductScanEntity scanEntity;
    /**
     * Holds the first URL from the latest upload that returned data. It stays null if no upload
     * has, and addProduct then passes null for the image.
     */
    private String uploadedImageUrl;

    /**
     * Collects the scan-event subscription so that detachView can drop it. clear disposes the
     * contents but keeps the container usable.
     */
    private CompositeDisposable subscriptions = new CompositeDisposable();

    @Override
    public void onCreate(Bundle bundle) {
        type = bundle.getInt("type", 1);
        // Scan results posted while this presenter is subscribed each start a new lookup, for
        // example one posted by the add-scan presenter just before it closes its screen.
        EventManager.getInstance().subscribeScanSuccessEvent(new Consumer<ScanSuccessEvent>() {
            @Override
            public void accept(ScanSuccessEvent scanSuccessEvent) throws Exception {
                loadScanProduct(scanSuccessEvent.content);
            }
        }).addTo(subscriptions);
    }

    /**
     * On success, stores the body as scanEntity and shows it. A failed response toasts the server
     * message, and a thrown error toasts its message.
     */
    private void loadScanProduct(String scanResult) {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new ProductScanForNewRequest(scanResult).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<AddProductScanEntity>>() {
                    @Override
                    public void accept(ObjectResponse<AddProductScanEntity> response) throws Exception {
                        view.hideLoading();
                        if (response.isSuccess()) {
                            scanEntity = response.getBody();
                            view.showScanProductView(response.getBody());
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // A null throwable or an empty message falls back to the generic
                        // request-error string, so the toast is never blank.
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        }
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Clearing here stops further scan events from reaching a presenter whose view is
        // detached.
        if (subscriptions != null) {
            subscriptions.clear();
        }
    }

    /**
     * Returns silently, without showing loading, while no scan lookup has succeeded. The request
     * takes its values in the order code, price, image URL, singlePrice, splitNum, which differs
     * from this method's parameter order.
     */
    public void addProduct(String price, String splitNum, String singlePrice) {
        if (scanEntity == null) {
            return;
        }
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new AddProductRequest(scanEntity.productCode, price, uploadedImageUrl, singlePrice, splitNum).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<ProductEntity>>() {
                    @Override
                    public void accept(ObjectResponse<ProductEntity> response) throws Exception {
                        view.hideLoading();
                        if (response.isSuccess()) {
                            // The new product is broadcast before the screen closes, so listeners
                            // receive it even though this view is finishing.
                            EventManager.getInstance().postAddProductSuccessEvent(new AddProductSuccessEvent(response.getBody()));
                            view.finishActivity();
                        } else if ("10009".equals(response.getCode())) {//重复添加提示
                            // In this case the screen stays open and the dialog's confirm callback
                            // does nothing further.
                            new ProductRepeatTipDialog(view.getUIContext(), new ProductRepeatTipDialog.OnRepeatConfirmListener() {
                                @Override
                                public void onRepeatConfirmed() {
                                }
                            }).showPopupWindow();
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        }
                    }
                });
    }

    /**
     * Wraps the single file in a list for the upload API and passes "4" as its second argument
     * unchanged. Errors always show the generic string, read through the view's context, as a
     * normal toast.
     */
    public void uploadImage(String filePath) {
        view.showLoading();
        ArrayList<File> arrayList = new ArrayList<>();
        arrayList.add(new File(filePath));
        RequestSchedulers.applySchedulersAndSubscribe(new FileUploadApi(arrayList, "4").build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<String>>() {
                    @Override
                    public void accept(ListResponse<String> response) throws Exception {
                        view.hideLoading();
                        if (response.isSuccess()) {
                            // An empty result list leaves uploadedImageUrl as it was, so an
                            // earlier upload's URL would still be sent.
                            if (CollectionUtils.isEmpty(response.getData())){
                                return;
                            }
                            uploadedImageUrl = response.getData().get(0);
                        } else {
                            ToastHelper.showNormalToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        ToastHelper.showNormalToast(view.getUIContext().getString(R.string.product_request_error));
                    }
                });

    }
}
