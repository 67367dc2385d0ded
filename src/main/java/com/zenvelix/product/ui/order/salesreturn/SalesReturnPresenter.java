/*
 * Drives a sales-return screen for one order: it takes the order number from the launch bundle,
 * loads the returnable products, lets the user change per-item counts, asks the server for a
 * refund quote and then submits the refund. Both the quote and the submission build their product
 * list from productList through buildSelectedProducts, so counts changed by changeQuantity reach
 * both requests. When the submission does not report an immediate refund, the presenter polls the
 * refund state, first after a one-second timer and then through scheduleRetry with growing delays,
 * until a final state or 50 retries. The retry timer held in retryDisposable is disposed in
 * detachView.
 */
package com.zenvelix.product.ui.order.salesreturn;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.dialog.CustomTipDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.OrderReturnEntity;
import com.zenvelix.product.data.entity.RefundOrderStateEntity;
import com.zenvelix.product.data.entity.RequestProduct;
import com.zenvelix.product.data.entity.SalesReturnProductEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.SalesReturnEvent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ErrorReporter;
import unnamed.ToastHelper;
import unnamed.RefundPrepareProductRequest;
import unnamed.RefundStateRequest;
import unnamed.OrderRefundRequest;
import unnamed.RefundPrepareRequest;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import unnamed.CollectionUtils;
import unnamed.RequestSchedulers;
import unnamed.ListResponse;
import unnamed.ObjectResponse;

public class SalesReturnPresenter extends BusinessPresenter<SalesReturnContract.IView> implements SalesReturnContract.IPresenter {

    /**
     * Required for every request; afterInit closes the screen when it is null or empty, so later
     * calls always send a non-empty value.
     */
    private String orderNo;
    /**
     * Returned by reference from getProductList, so callers see the in-place count changes made
     * here; entries are never replaced, only appended once loaded.
     */
    private List<SalesReturnProductEntity> productList = new ArrayList<>();
    /**
     * Key for RefundStateRequest polling; set only when the submission comes back still pending.
     */
    private String returnOrderNo;
    /**
     * Set on both submit branches; in the pending case it holds pay_order_refund_no and is only
     * used in error reports.
     */
    private String refundOrderNo;

    /**
     * Counts polls over the presenter's whole lifetime; scheduleRetry uses it both to pick the
     * delay and to give up after 50.
     */
    private int retryCount;
    /**
     * Holds only the latest retry timer, so a new schedule or detachView can cancel it.
     */
    private Disposable retryDisposable;

    public String getOrderNo() {
        return orderNo;
    }

    @Override
    public void afterInit(Bundle bundle) {
        if (bundle != null) {
            orderNo = bundle.getString("orderNo");
        }
        // Covers both a null bundle and a bundle without the key.
        if (TextUtils.isEmpty(orderNo)) {
            view.finishAc();
            return;
        }
        loadReturnProducts();
    }

    public List<SalesReturnProductEntity> getProductList() {
        return productList;
    }

    private void loadReturnProducts() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new RefundPrepareProductRequest(orderNo).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<SalesReturnProductEntity>>() {
                    @Override
                    public void accept(ListResponse<SalesReturnProductEntity> salesReturnProductEntityListResponse) {
                        view.hideLoading();
                        if (salesReturnProductEntityListResponse.isSuccess()) {
                            // An empty list leaves productList empty and skips notifyAdapter and
                            // refreshTotal, so the bottom bar is not updated.
                            if (CollectionUtils.isEmpty(salesReturnProductEntityListResponse.getData())) {
                                return;
                            }
                            boolean canEdit = false;
                            for (SalesReturnProductEntity product : salesReturnProductEntityListResponse.getData()) {
                                // Preselects the full returnable amount of both counts, so
                                // submitting without edits returns everything left.
                                product.selectHeNum = product.remaining_quantity;
                                product.selectKeNum = product.single_quantity;
                                // canEdit ends up true if any product has a positive
                                // single_quantity; the view receives it through notifyAdapter.
                                if (product.single_quantity > 0) {
                                    canEdit = true;
                                }
                            }
                            // Appends to productList; nothing clears it first.
                            productList.addAll(salesReturnProductEntityListResponse.getData());
                            view.notifyAdapter(canEdit);
                            refreshTotal();
                        } else {
                            ToastHelper.showErrorToast(salesReturnProductEntityListResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.hideLoading();
                        // Prefers the server or network message and falls back to the generic
                        // error string when there is none.
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        }
                    }
                });
    }

    public void requestRefundAmount() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new RefundPrepareRequest(orderNo, buildSelectedProducts()).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<RefundPrepareRequest.RefundPrepareResult>>() {
                    @Override
                    public void accept(ObjectResponse<RefundPrepareRequest.RefundPrepareResult> objectResponse) {
                        view.hideLoading();
                        if (objectResponse.isSuccess()) {
                            // A success with no body is treated as an error, so confirmDialog
                            // never reads amount from null.
                            if (objectResponse.getBody() == null) {
                                ToastHelper.showErrorToast(R.string.product_request_error);
                                return;
                            }
                            view.confirmDialog(objectResponse.getBody().amount);
                        } else {
                            ToastHelper.showErrorToast(objectResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.hideLoading();
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        }
                    }
                });
    }

    public void submitRefund(boolean useCoupon) {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new OrderRefundRequest(useCoupon, orderNo, buildSelectedProducts()).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<OrderReturnEntity>>() {
                    @Override
                    public void accept(ObjectResponse<OrderReturnEntity> orderReturnEntityObjectResponse) {
                        view.hideLoading();
                        if (orderReturnEntityObjectResponse.isSuccess() && orderReturnEntityObjectResponse.getBody() != null) {
                            // State 1 means the refund is already done: the event is posted and
                            // refundSuc gets order_no. Any other state shows the waiting dialog
                            // and starts polling.
                            if (1 == orderReturnEntityObjectResponse.getBody().state) {
                                //已退款，跳转成功页面
                                EventManager.getInstance().postSalesReturnEvent(new SalesReturnEvent());
                                refundOrderNo = orderReturnEntityObjectResponse.getBody().order_no;
                                view.refundSuc(refundOrderNo);
                            } else {
                                //弹窗，等待退款结果
                                view.showLoading(R.string.product_refund_wait_tip, false);
                                returnOrderNo = orderReturnEntityObjectResponse.getBody().order_no;
                                refundOrderNo = orderReturnEntityObjectResponse.getBody().pay_order_refund_no;
                                //过1s请求一次接口
                                Observable.timer(1L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) {
                                        queryRefundState();
                                    }
                                }, new Consumer<Throwable>() {
                                    @Override
                                    public void accept(Throwable throwable) {
                                        queryRefundState();
                                    }
                                });
                            }
                        } else {
                            ToastHelper.showErrorToast(orderReturnEntityObjectResponse.getMessage());
                            // A failed response or a missing body is both toasted and reported
                            // with the order number.
                            ErrorReporter.reportBusinessError("SalesReturnPresenter", orderReturnEntityObjectResponse.getMessage(), "订单号----" + orderNo, "", "app_error_order_return");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        view.hideLoading();
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        }
                        ErrorReporter.reportBusinessError("SalesReturnPresenter", throwable.getMessage(), "订单号----" + orderNo, "", "app_error_order_return");
                    }
                });
    }

    private void refreshTotal() {
        // Starts at scale 2 so the total always prints two decimals.
        BigDecimal result = new BigDecimal(0).setScale(2);
        int totalCount = 0;
        for (SalesReturnProductEntity salesReturnProductEntity : productList) {
            if (salesReturnProductEntity.isHeSelect() || salesReturnProductEntity.isKeSelect()) {
                // Each selected product adds its getPriceShow once, parsed through Double and
                // scaled to 2; counts are not multiplied in. Prices "12.5" and "3" give "15.50".
                result = result.add(BigDecimal.valueOf(Double.valueOf(salesReturnProductEntity.getPriceShow())).setScale(2)).setScale(2);
                // Both counts of each selected item are summed; counts 2 and 1 add 3.
                totalCount += salesReturnProductEntity.selectHeNum + salesReturnProductEntity.selectKeNum;
            }
        }
        view.refreshBottomView(totalCount, result.toString());
    }

    /**
     * Only selectHeNum changes here; selectKeNum keeps the value set at load time.
     */
    public void changeQuantity(int position, boolean isAdd) {
        SalesReturnProductEntity entity = productList.get(position);
        if (isAdd) {
            // The upper bound is remaining_quantity: with remaining 3 and 3 selected, the toast
            // shows and nothing changes.
            if (entity.selectHeNum >= entity.remaining_quantity) {
                ToastHelper.showNormalToast(R.string.product_max_num);
                return;
            }
            entity.selectHeNum += 1;
        } else {
            // The lower bound is zero; a decrement at zero is ignored without a toast.
            if (entity.selectHeNum == 0) {
                return;
            }
            entity.selectHeNum -= 1;
        }
        // Redraws only the changed row, then recomputes the bottom totals.
        view.notifyAdapterByPosition(position);
        refreshTotal();
    }

    /**
     * Uses the same selection test as refreshTotal, so the quote and the submission cover the
     * items counted in the displayed total.
     */
    private List<RequestProduct> buildSelectedProducts() {
        List<RequestProduct> requestProducts = new ArrayList<>();
        for (SalesReturnProductEntity salesReturnProductEntity : productList) {
            if (salesReturnProductEntity.isHeSelect() || salesReturnProductEntity.isKeSelect()) {
                requestProducts.add(new RequestProduct(salesReturnProductEntity.id, salesReturnProductEntity.selectHeNum, salesReturnProductEntity.selectKeNum));
            }
        }
        return requestProducts;
    }

    /**
     * Each response ends in scheduleRetry, except state 1 or 2, which stop polling.
     */
    private void queryRefundState() {
        RequestSchedulers.applySchedulersAndSubscribe(new RefundStateRequest(returnOrderNo).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<RefundOrderStateEntity>>() {
                    @Override
                    public void accept(ObjectResponse<RefundOrderStateEntity> refundOrderStateEntityObjectResponse) {
                        if (refundOrderStateEntityObjectResponse.isSuccess()) {
                            RefundOrderStateEntity result = refundOrderStateEntityObjectResponse.getBody();
                            if (result != null) {
                                // State 1 is success: the loading is closed, the event is posted
                                // and the view opens the success result with the returned order
                                // number.
                                if (result.getState() == 1) {
                                    //退款成功
                                    view.hideLoading();
                                    EventManager.getInstance().postSalesReturnEvent(new SalesReturnEvent());
                                    view.refundSuc(refundOrderStateEntityObjectResponse.getBody().getOrder_no());
                                    return;
                                } else if (result.getState() == 2) {
                                    //退款失败
                                    view.hideLoading();
                                    // State 2 is failure: the server's err_msg is shown in a tip
                                    // dialog and polling stops.
                                    new CustomTipDialog(view.getUIContext(), result.getErr_msg(), view.getUIContext().getString(R.string.product_dialog_tip_know), null)
                                            .showPopupWindow();
                                    return;

                                } else if (result.getState() == 0) {
                                    //退款中
                                }
                            }
                        } else {
                            // An unsuccessful response is reported with code, message and both
                            // order numbers, and polling still continues.
                            ErrorReporter.reportBusinessError("SalesReturnPresenter", refundOrderStateEntityObjectResponse.getCode() + "---" + refundOrderStateEntityObjectResponse.getMessage(), "退单接口返回的订单号----" + returnOrderNo + "---退款订单号---" + refundOrderNo, "", "app_error_get_order_return_state");
                        }
                        // Reached for state 0, any unlisted state, a null body or an unsuccessful
                        // response.
                        scheduleRetry();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        // Network errors also keep polling.
                        scheduleRetry();
                        ErrorReporter.reportBusinessError("SalesReturnPresenter", throwable != null ? throwable.getMessage() : "请求异常", "退单接口返回的订单号----" + returnOrderNo + "---退款订单号---" + refundOrderNo, "", "app_error_get_order_return_state");
                    }
                });
    }

    private void scheduleRetry() {
        // Polls 1–10 wait 1 s, 11–20 wait 2 s and 21–50 wait 3 s, so about 10 + 20 + 90 = 120
        // seconds of delays pass before the 51st call gives up.
        retryCount++;
        if (retryCount > 50) {
            //超过轮训时间，进入错误页面
            view.hideLoading();
            // After the retry limit, the user is sent to the error page for this order instead of
            // waiting longer.
            view.startSalesReturnErrorPage(orderNo);
            ErrorReporter.reportBusinessError("SalesReturnPresenter", "轮训超时", "退单接口返回的订单号----" + returnOrderNo + "---退款订单号---" + refundOrderNo, "", "app_error_return_order_result");
            return;
        }
        int delayTime;
        if (retryCount <= 10) {
            delayTime = 1;
        } else if (retryCount <= 20) {
            delayTime = 2;
        } else {
            delayTime = 3;
        }
        // Cancels any earlier timer so at most one pending retry is held here.
        if (retryDisposable != null) {
            retryDisposable.dispose();
        }
        // Both outcomes query again, as with the first timer in submitRefund.
        retryDisposable = Observable.timer(delayTime, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) {
                queryRefundState();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                queryRefundState();
            }
        });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Stops a pending retry so no poll fires after the view is gone.
        if (retryDisposable != null) {
            retryDisposable.dispose();
        }
    }
}
