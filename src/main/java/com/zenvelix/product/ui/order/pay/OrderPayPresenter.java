/*
 * Drives the pay screen: onCreate reads the order from the extras and loads the pay ways, and pay
 * starts a payment with the chosen pay way's code. The server's answer then chooses the path: an
 * already-paid order opens the success screen, a QR-code payment hands over to a collection-code
 * dialog, and any other payment is followed by a chain of timer and state-query calls. That chain
 * keeps pollCount and pollTimer between steps. cancelOrder and restartOrder send the serial number
 * that the most recent pay call stored on the order.
 */
package com.zenvelix.product.ui.order.pay;

import android.app.Activity;
import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.dialog.CustomTipDialog;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.AddOrderEntity;
import com.zenvelix.product.data.entity.ContinueOrderEntity;
import com.zenvelix.product.data.entity.OrderType;
import com.zenvelix.product.data.entity.PayTypeEntity;
import com.zenvelix.product.dialog.CollectionCodeDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import unnamed.CancelOrderRequest;
import unnamed.ConfirmPayRequest;
import unnamed.ErrorHandler;
import unnamed.ListResponse;
import unnamed.ObjectResponse;
import unnamed.PayStateRequest;
import unnamed.PayWayListRequest;
import unnamed.ProductRouter;
import unnamed.ReconfirmPayRequest;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;
import unnamed.UserManager;

/**
 * Presenter of the pay screen. It loads the pay ways, pays the order the chosen way (a scanned pay
 * code, cash, or a collection QR code the customer scans) and follows the payment: a pay code is
 * confirmed by polling the pay state as the collection-code dialog does (10 polls at 1 s, 10 at
 * 2 s, then at 3 s, 210 at most), until the order is paid, cancelled or the payment fails. It also
 * cancels the order, or restarts it for the same customer.
 */
public class OrderPayPresenter extends BusinessPresenter<OrderPayContract.OrderPayView>
        implements OrderPayContract.IPresenter {
    /**
     * Server codes of pay ways that this class handles specially; a code with any other value
     * takes the polling path.
     */
    private static final int PAY_TYPE_SCAN = 2;
    private static final int PAY_TYPE_QR_CODE = 3;
    /**
     * Delays add up to 10 × 1 s + 10 × 2 s + 190 × 3 s = 600 s, so polling gives up after about
     * ten minutes of waiting plus the time the requests take.
     */
    private static final int MAX_POLLS = 210;

    /**
     * Refilled in place, so whoever holds the list returned by getPayTypeList sees the new pay
     * ways after notifyPayStyleAdapter.
     */
    private final List<PayTypeEntity> payTypeList = new ArrayList<>();
    /**
     * Set only in onCreate; pay, cancelOrder and restartOrder dereference it without a check, so
     * they rely on onCreate having found an order.
     */
    private AddOrderEntity addOrderEntity;
    /**
     * Code of the chosen pay way; it stays 0 until the list loads or setPayType is called.
     */
    private int payType;
    /**
     * Number of polls scheduled for the current payment; pay-start resets it to 0.
     */
    private int pollCount;
    /**
     * The pending poll timer; it is replaced, never kept alongside a new one.
     */
    private Disposable pollTimer;

    @Override
    public void onCreate(Bundle extras) {
        // Without extras, or without an order in them, the screen closes before anything is shown
        // or loaded.
        if (extras != null) {
            addOrderEntity = (AddOrderEntity) extras.getSerializable("addOrderEntity");
        }
        if (addOrderEntity == null) {
            view.finishAc();
            return;
        }
        view.showMoneyShow(addOrderEntity.actual_amount);
        loadPayWays();
    }

    public List<PayTypeEntity> getPayTypeList() {
        return payTypeList;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getOrderNo() {
        // Returns an empty string rather than null when no order was passed.
        return addOrderEntity == null ? "" : addOrderEntity.order_no;
    }

    /** The customer's pay code has to be scanned before paying. */
    public boolean needScanPay() {
        return payType == PAY_TYPE_SCAN;
    }

    private void loadPayWays() {
        RequestSchedulers.applySchedulersAndSubscribe(new PayWayListRequest().build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<PayTypeEntity>>() {
                    @Override
                    public void accept(ListResponse<PayTypeEntity> response) throws Exception {
                        // A failed or empty answer leaves the previous list and choice untouched.
                        if (!response.isSuccess() || response.getData() == null) {
                            ToastHelper.showErrorToast(response.getMessage());
                            return;
                        }
                        payTypeList.clear();
                        payTypeList.addAll(response.getData());
                        // The first pay way is chosen until another is tapped.
                        if (!payTypeList.isEmpty()) {
                            // Entries other than the first keep whatever check flag the server
                            // sent.
                            payTypeList.get(0).setCheck(true);
                            payType = payTypeList.get(0).getCode();
                        }
                        view.notifyPayStyleAdapter();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorHandler.handle(throwable);
                    }
                });
    }

    /**
     * Pays the order the chosen way; payCode is the scanned pay code, or null. Each attempt has its
     * own local pay serial number, which cancelling or restarting later refers to.
     */
    public void pay(String payCode) {
        // The serial number is the order number, a dash and the current epoch milliseconds, for
        // example "A100-123456". It is stored before the request so that a later cancel or restart
        // names the latest attempt.
        addOrderEntity.local_pay_seq_no = addOrderEntity.order_no + "-" + System.currentTimeMillis();
        // The loading view stays up through polling; each path that ends the payment hides it.
        view.showLoading(R.string.product_order_paying, false);
        RequestSchedulers.applySchedulersAndSubscribe(new ConfirmPayRequest(addOrderEntity.order_no,
                        addOrderEntity.local_pay_seq_no, payType, payCode).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<AddOrderEntity>>() {
                    @Override
                    public void accept(ObjectResponse<AddOrderEntity> response) throws Exception {
                        if (!response.isSuccess() || response.getBody() == null) {
                            view.hideLoading();
                            // A successful answer with no body gets the generic request-error
                            // text, and a failed one gets the server's own message.
                            ToastHelper.showErrorToast(response.isSuccess()
                                    ? view.getUIContext().getString(R.string.product_request_error) : response.getMessage());
                            return;
                        }
                        onPayStarted(response.getBody());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        ErrorHandler.handle(throwable);
                    }
                });
    }

    private void onPayStarted(AddOrderEntity payOrder) {
        // Paid is checked first, so even a QR-code payment that the server reports as already paid
        // skips the dialog.
        if (payOrder.order_state == OrderType.ORDER_STATE_PAYED) {
            view.hideLoading();
            view.openPaySuccessAc(payOrder);
        } else if (payType == PAY_TYPE_QR_CODE) {
            view.hideLoading();
            new CollectionCodeDialog(view.getUIContext(), payOrder.qr_code_url, addOrderEntity, payOrder,
                    new CollectionCodeDialog.PayResultListener() {
                        @Override
                        public void onPayResult(int payState, AddOrderEntity paidOrder) {
                            // Any other state from the dialog leaves the pay screen open.
                            if (payState == 1) {
                                view.openPaySuccessAc(paidOrder);
                            } else if (payState == 2) {
                                view.finishAc();
                            }
                        }
                    }).showPopupWindow();
        } else {
            // Resetting here gives every new payment the full 210 polls.
            pollCount = 0;
            schedulePoll(payOrder);
        }
    }

    private void schedulePoll(final AddOrderEntity payOrder) {
        // Counting before the check lets polls 1 to 210 run; the 211th call opens the pay-error
        // screen instead.
        pollCount++;
        if (pollCount > MAX_POLLS) {
            view.hideLoading();
            // The cast assumes the view's UI context is an Activity.
            ProductRouter.openPayError((Activity) view.getUIContext(), addOrderEntity);
            return;
        }
        // For example, poll 10 waits 1 s, poll 11 waits 2 s, and poll 21 onward waits 3 s.
        long delaySeconds = pollCount <= 10 ? 1 : pollCount <= 20 ? 2 : 3;
        // Disposing the old timer means at most one query is pending from this presenter.
        if (pollTimer != null) {
            pollTimer.dispose();
        }
        // The timer runs on the io scheduler, is bound to the screen's life, and delivers on the
        // main thread, so queryPayState can touch the view directly.
        pollTimer = Observable.timer(delaySeconds, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .compose(view.<Long>bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long tick) throws Exception {
                        queryPayState(payOrder);
                    }
                });
    }

    private void queryPayState(final AddOrderEntity payOrder) {
        // Queries with the pay order number from the pay response, not the number from the
        // original order entity.
        RequestSchedulers.applySchedulersAndSubscribe(new PayStateRequest(payOrder.order_no, payOrder.pay_order_no).build(),
                        view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<AddOrderEntity>>() {
                    @Override
                    public void accept(ObjectResponse<AddOrderEntity> response) throws Exception {
                        // A failed response counts as no state, which falls through to another
                        // poll.
                        AddOrderEntity state = response.isSuccess() ? response.getBody() : null;
                        // Paid and cancelled order states are checked before the pay state, so
                        // they win when both are set.
                        if (state != null && state.order_state == OrderType.ORDER_STATE_PAYED) {
                            view.hideLoading();
                            view.openPaySuccessAc(state);
                        } else if (state != null && state.order_state == OrderType.ORDER_STATE_CANCEL) {
                            view.hideLoading();
                            ToastHelper.showNormalToast(R.string.product_order_cancel);
                            view.finishAc();
                        } else if (state != null && state.pay_state == OrderType.PAY_STATE_ERROR) {
                            // The payment failed; the order stays open to pay again.
                            view.hideLoading();
                            // Polling stops and the server's error text is shown; calling pay
                            // again starts a fresh attempt with a new serial number.
                            new CustomTipDialog(view.getUIContext(), state.pay_error_msg,
                                    view.getUIContext().getString(R.string.product_dialog_tip_know), null).showPopupWindow();
                        } else if (state != null && state.pay_state == OrderType.PAY_STATE_EXCEPTION) {
                            view.hideLoading();
                            ProductRouter.openPayError((Activity) view.getUIContext(), addOrderEntity);
                        } else {
                            schedulePoll(payOrder);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network errors also schedule the next poll and count toward the 210.
                        schedulePoll(payOrder);
                    }
                });
    }

    /** Cancels the order; the screen closes once the server has cancelled it. */
    public void cancelOrder() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new CancelOrderRequest(addOrderEntity.order_no,
                        addOrderEntity.local_pay_seq_no).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<CancelOrderRequest.CancelOrderResult>>() {
                    @Override
                    public void accept(ObjectResponse<CancelOrderRequest.CancelOrderResult> response) throws Exception {
                        view.hideLoading();
                        // Only a success on both the outer response and the cancel result closes
                        // the screen; anything else keeps it open with a toast.
                        if (response.isSuccess() && response.getBody() != null && response.getBody().isSuccess()) {
                            view.finishAc();
                        } else {
                            ToastHelper.showErrorToast(response.isSuccess()
                                    ? view.getUIContext().getString(R.string.product_request_error) : response.getMessage());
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
     * Gives up this order and lets the same customer order again: the server answers a new request
     * number for the customer's session, and the screen closes back to the cart.
     */
    public void restartOrder() {
        view.showLoading();
        // Sends the request number currently stored for the customer's session.
        RequestSchedulers.applySchedulersAndSubscribe(new ReconfirmPayRequest(addOrderEntity.local_pay_seq_no,
                        addOrderEntity.order_no, UserManager.getInstance().getRequestNo()).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<ContinueOrderEntity>>() {
                    @Override
                    public void accept(ObjectResponse<ContinueOrderEntity> response) throws Exception {
                        view.hideLoading();
                        if (response.isSuccess() && response.getBody() != null) {
                            // The stored request number is replaced only on success; on failure
                            // the old one stays.
                            UserManager.getInstance().setRequestNo(response.getBody().request_no);
                            view.finishAc();
                        } else {
                            ToastHelper.showErrorToast(response.isSuccess()
                                    ? view.getUIContext().getString(R.string.product_request_error) : response.getMessage());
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
