/*
 * Loads one order's detail by order number, keeps it and its refund list for the view, and turns
 * it into a PrintEntity for receipt printing. init must run first: it reads the order number and
 * title from the extras and starts the load, and onRefunded later reloads with the refund order's
 * number. Each successful load refills refundOrders, rebuilds printEntity and, if onRefunded asked
 * for it, prints once. Printing goes either to ReceiptPrinter or to BluetoothService, chosen from
 * PrintFailManager state, Bluetooth readiness and the auto-print and spec preferences.
 */
package com.zenvelix.product.ui.order.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.melnovan.boothprint.BluetoothService;
import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.OrderDetailEntity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.BluetoothManager;
import unnamed.CollectionUtils;
import io.reactivex.functions.Consumer;
import unnamed.DateUtils;
import unnamed.ObjectResponse;
import unnamed.OrderDetailRequest;
import unnamed.PrintEntity;
import unnamed.PrintFailManager;
import unnamed.PrintPreferences;
import unnamed.PrintProductEntity;
import unnamed.ReceiptPrinter;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

public class OrderDetailPresenter extends BusinessPresenter<OrderDetailContract.OrderDetailView> implements OrderDetailContract.IPresenter {

    private String orderNo;
    private String orderTitle;
    private String payTypeShow;
    private OrderDetailEntity orderDetail;
    /**
     * The same list instance is handed out by getRefundOrders, so whoever holds it sees the
     * contents replaced on every successful load.
     */
    private List<OrderDetailEntity> refundOrders = new ArrayList<>();

    /**
     * Set only by onRefunded and cleared after one print. buildPrintData also reads it to choose
     * the receipt type, so it must still be true when that runs.
     */
    private boolean pendingPrint = false;
    /**
     * Stays null until the first successful load, and printReceipt does nothing while it is null.
     */
    private PrintEntity printEntity;

    public String getOrderTitle() {
        return orderTitle;
    }

    public OrderDetailEntity getOrderDetail() {
        return orderDetail;
    }

    @Override
    public void init(Bundle extras) {
        if (null != extras) {
            orderNo = extras.getString("orderNo");
            orderTitle = extras.getString("orderTitle");
            if (!TextUtils.isEmpty(orderTitle)) {
                view.showTitle();
            }
        }

        // Covers both null extras and an empty orderNo: the screen closes and no request is sent.
        if (TextUtils.isEmpty(orderNo)) {
            view.finishAc();
        } else {
            loadOrderDetail();
        }
    }

    public List<OrderDetailEntity> getRefundOrders() {
        return refundOrders;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getPayTypeShow() {
        return payTypeShow;
    }

    public void setPrintSpec(int i) {
        PrintPreferences.saveSpecs(i);
    }

    public void onRefunded(boolean autoPrint, String orderNo) {
        pendingPrint = autoPrint;
        // Setting this title makes buildPrintData pick type 2 or 4 instead of 3.
        this.orderTitle = "已退款";
        this.orderNo = orderNo;
        view.showTitle();
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        view.showLoading();
        OrderDetailRequest request = new OrderDetailRequest(orderNo);
        RequestSchedulers.applySchedulersAndSubscribe(request.build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<OrderDetailEntity>>() {
                    @Override
                    public void accept(ObjectResponse<OrderDetailEntity> response) throws Exception {
                        view.hideLoading();
                        // Loading is hidden before anything else on both paths. A success with a
                        // null body shows a generic error and keeps the previous orderDetail and
                        // printEntity.
                        if (response.isSuccess()) {
                            if (null != response.getBody()) {
                                orderDetail = response.getBody();
                                payTypeShow = orderDetail.getPayTypeShow();

                                view.setOrderViewShow(orderDetail);
                                refundOrders.clear();
                                // A return order is itself the only refund entry. Otherwise the
                                // order's own refund_orders are copied, and an empty or missing
                                // list leaves refundOrders empty.
                                if (orderDetail.isReturnOrder()) {
                                    refundOrders.add(orderDetail);
                                } else {
                                    if (!CollectionUtils.isEmpty(orderDetail.refund_orders)) {
                                        refundOrders.addAll(orderDetail.refund_orders);
                                    }
                                }
                                view.notifyAdapter();
                                // The print data is built before the pendingPrint check below, so
                                // the refund receipt gets type 2 while the flag is still set.
                                buildPrintData();

                                if (pendingPrint) {
                                    pendingPrint = false;
                                    printReceipt(true);
                                }

                            } else {
                                ToastHelper.showErrorToast(R.string.product_request_error);
                            }
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        if (null != throwable && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        }
                    }
                });
    }

    /**
     * When the title is neither of the two strings, type keeps PrintEntity's default.
     */
    private void buildPrintData() {
        printEntity = new PrintEntity();
        if ("已支付".equals(orderTitle)) {
            printEntity.type = 3;
        } else if ("已退款".equals(orderTitle)) {
            if (pendingPrint) {
                printEntity.type = 2;
            } else {
                printEntity.type = 4;
            }
        }
        printEntity.storeName = orderDetail.store_name;
        printEntity.phone = orderDetail.checker_phone;
        printEntity.name = orderDetail.checker_name;
        // Example: order_no "A100" with serial_no "7" gives "A100-7", and an empty serial_no gives
        // "A100".
        String serialNo = TextUtils.isEmpty(orderDetail.serial_no) ? "" : "-" + orderDetail.serial_no;
        printEntity.orderNo = orderDetail.order_no + serialNo;
        // create_time goes to Date(long), so it is read as epoch milliseconds.
        printEntity.date = DateUtils.format(new Date(orderDetail.create_time), "yyyy.MM.dd HH:mm:ss");

        printEntity.printProductEntities = new ArrayList<>();
        // One PrintProductEntity per line item, in list order, with the quantity converted to
        // text.
        for (int i = 0; i < orderDetail.order_product_info_biz_dtolist.size(); i++) {
            PrintProductEntity printProductEntity = new PrintProductEntity();
            printProductEntity.productName = orderDetail.order_product_info_biz_dtolist.get(i).product_name;
            printProductEntity.price = orderDetail.order_product_info_biz_dtolist.get(i).origin_price;
            printProductEntity.count = orderDetail.order_product_info_biz_dtolist.get(i).quantity + "";
            printProductEntity.totalPrice = orderDetail.order_product_info_biz_dtolist.get(i).origin_amount;

            printEntity.printProductEntities.add(printProductEntity);
        }
        printEntity.totalCount = orderDetail.goods_nums + "";
        // The total and the original price both come from origin_amount, while the discount and
        // the paid amount are separate fields.
        printEntity.totalPrice = orderDetail.origin_amount + "";
        printEntity.originalPrice = orderDetail.origin_amount + "";
        printEntity.preferentialPrice = orderDetail.discount_amount + "";
        printEntity.realityPrice = orderDetail.actual_amount + "";
        printEntity.payType = orderDetail.pay_type;
        printEntity.payTypeDesc = orderDetail.pay_type_des;
        printEntity.qrCoderUrl = orderDetail.qr_code_url;
        printEntity.userLoginType = orderDetail.user_login_type;
    }

    /**
     * @param fromPaySuccess
     *  是否是支付或者退款成功后自动调出的打印
     */
    public void printReceipt(final boolean fromPaySuccess) {
        // Nothing is printed before a load has succeeded.
        if (printEntity == null) {
            return;
        }

        // When isAdReady is true, ReceiptPrinter is used unless Bluetooth is switched on and
        // ready. Automatic prints go to it only when auto-print is enabled, and manual prints
        // always do. When isAdReady is false, every request goes through the Bluetooth checks.
        if (PrintFailManager.getInstance().isAdReady()) {
            //需要检查蓝牙
            if (PrintPreferences.isBluetoothOpen() && BluetoothManager.getInstance().isReady()) {
                checkBluetoothAndPrint(fromPaySuccess);
            } else {
                if (fromPaySuccess) {
                    if (PrintPreferences.isAutoPrint()) {
                        ReceiptPrinter.getInstance().printReceipt(view.getUIContext().getApplicationContext(), printEntity);
                    }
                } else {
                    ReceiptPrinter.getInstance().printReceipt(view.getUIContext().getApplicationContext(), printEntity);
                }
            }
        } else {
            //需要检查蓝牙
            checkBluetoothAndPrint(fromPaySuccess);
        }
    }

    /**
     * 检查蓝牙打印
     * @param fromPaySuccess 是否是自动点击，否则是手动点击
     */
    private void checkBluetoothAndPrint(boolean fromPaySuccess) {
        // Automatic prints with auto-print off stop silently. Automatic prints without a ready
        // printer count a failure, then show the fail dialog or a toast. Manual prints without a
        // ready printer only get a toast. A ready printer still needs a saved receipt spec before
        // the service is started.
        if (fromPaySuccess) {
            if (PrintPreferences.isAutoPrint()) {
                if (!PrintPreferences.isBluetoothOpen() || !BluetoothManager.getInstance().isReady()) {
                    PrintFailManager.getInstance().incrementFailCount();
                    // After the limit is reached, the dialog appears unless fail tips are
                    // suppressed, in which case the plain toast is shown.
                    if (PrintFailManager.getInstance().isPrintFailLimitReached()) {
                        if (PrintFailManager.getInstance().isFailTipsSuppressed()) {
                            ToastHelper.showNormalToast(R.string.product_receipt_product_set_bluetooth_none);
                        } else {
                            view.showPrintFail();
                        }
                    } else {
                        ToastHelper.showNormalToast(R.string.product_receipt_product_set_bluetooth_none);
                    }
                    return;
                }
            } else {
                return;
            }
        } else {
            if (!PrintPreferences.isBluetoothOpen() || !BluetoothManager.getInstance().isReady()) {
                ToastHelper.showNormalToast(R.string.product_receipt_product_set_bluetooth_none);
                return;
            }
        }
        if (PrintPreferences.isSpecsSet()) {
            startPrintService();
        } else {
            // With no spec saved the view asks the user for one, and this call starts no print.
            view.showSetReceiptSpec();
        }
    }

    public void startPrintService() {
        // The Intent's component is built from the application context but started from the UI
        // context, with the current printEntity under "data_print".
        Intent intent = new Intent(view.getUIContext().getApplicationContext(), BluetoothService.class);
        intent.setAction("action_print");
        intent.putExtra("data_print", printEntity);
        view.getUIContext().startService(intent);
    }
}
