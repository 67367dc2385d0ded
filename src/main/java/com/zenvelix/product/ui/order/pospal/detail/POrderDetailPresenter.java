/*
 * Loads one sales order's detail, shows it in the detail view, and turns it into a receipt for
 * printing. onCreate takes the order number and title from the saved state and starts the load.
 * Each successful response replaces the order, refills the refund list in place and rebuilds the
 * print data. print and checkPrinterAndPrint then choose between the Bluetooth print service,
 * ReceiptPrinter, a toast, a failure dialog and a prompt to set the receipt spec. The refunding
 * flag ties onRefunded to the next load: that load builds the refund receipt type, prints it
 * automatically, and then clears the flag.
 */
package com.zenvelix.product.ui.order.pospal.detail;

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
import unnamed.POrderDetailRequest;
import unnamed.PrintEntity;
import unnamed.PrintFailManager;
import unnamed.PrintPreferences;
import unnamed.PrintProductEntity;
import unnamed.ReceiptPrinter;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

public class POrderDetailPresenter extends BusinessPresenter<POrderDetailContract.View> implements POrderDetailContract.IPresenter {

    /**
     * Set by onRefunded and cleared by the next successful load; while it is true,
     * buildPrintEntity picks type 2 and the load ends with an automatic print.
     */
    private boolean refunding = false;

    public String getOrderTitle() {
        return orderTitle;
    }

    private String orderTitle;
    private String orderNo;

    private OrderDetailEntity orderEntity;

    /**
     * One list instance is kept for the presenter's whole life: each load clears and refills it,
     * so a reference taken from getRefundOrders stays current.
     */
    private List<OrderDetailEntity> refundOrders = new ArrayList<>();

    public OrderDetailEntity getOrderEntity() {
        return this.orderEntity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order number comes only from this bundle here; with no bundle, orderNo stays null
        // and the screen is finished below.
        if (savedInstanceState != null) {
            orderNo = savedInstanceState.getString("orderNo");
            orderTitle = savedInstanceState.getString("orderTitle");
            if (!TextUtils.isEmpty(orderTitle)) {
                view.showTitle();
            }
        }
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

    private String payTypeDesc;
    public String getPayTypeShow() {

        return payTypeDesc;
    }

    private PrintEntity printEntity;

    public void setPrintType(int type) {
        PrintPreferences.saveSpecs(type);
    }

    /**
     * Runs after a refund: it switches the screen to the refunded title, points it at the given
     * order number and reloads. When refunded is true, that reload prints the refund receipt by
     * itself through print(true).
     */
    public void onRefunded(boolean refunded, String orderNo) {
        this.refunding = refunded;
        orderTitle = "已退款";
        this.orderNo = orderNo;
        view.showTitle();
        loadOrderDetail();
    }

    private void loadOrderDetail() {
        view.showLoading();
        // The subscription is bound to the view's destroy, so neither callback runs once the view
        // is gone.
        RequestSchedulers.applySchedulersAndSubscribe(
                new POrderDetailRequest(orderNo).build(), view.bindUntilDestroy())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onResponse((ObjectResponse<OrderDetailEntity>) o);
                    }

                    public void onResponse(ObjectResponse<OrderDetailEntity> response) throws Exception {
                        view.hideLoading();
                        if (response.isSuccess()) {
                            // A success without a body shows a generic request error and leaves
                            // the previous order, refund list and print data as they were.
                            if (response.getBody() == null) {
                                ToastHelper.showErrorToast(R.string.product_request_error);
                            } else {
                                orderEntity = response.getBody();
                                payTypeDesc=orderEntity.getPayTypeShow();
                                view.setOrderViewShow(orderEntity);
                                // A return order lists itself as its only refund; a normal order
                                // lists its refund_orders, or nothing when that list is empty.
                                refundOrders.clear();
                                if (orderEntity.isReturnOrder()) {
                                    refundOrders.add(orderEntity);
                                } else if (!CollectionUtils.isEmpty(orderEntity.refund_orders)) {
                                    refundOrders.addAll(orderEntity.refund_orders);
                                }
                                view.notifyAdapter();
                                // This must run before refunding is cleared below, because the
                                // flag decides the receipt type: with the title 已退款 and refunding
                                // true the type is 2, and on later loads it is 4.
                                buildPrintEntity();
                                if (refunding) {
                                    refunding = false;
                                    print(true);
                                }
                            }
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError((Throwable) o);
                    }

                    public void onError(Throwable throwable) throws Exception {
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
     * Copies the loaded order into a fresh PrintEntity, so orderEntity must already be set. The
     * type follows the title: 已支付 gives 3, 已退款 gives 2 during a refund reload and 4 otherwise, and
     * any other title leaves type unassigned. Counts and amounts become strings by concatenation.
     */
    private void buildPrintEntity() {
        printEntity = new PrintEntity();

        if ("已支付".equals(orderTitle)) {
            printEntity.type = 3;
        } else if ("已退款".equals(orderTitle)) {
            if (refunding) {
                printEntity.type = 2;
            } else {
                printEntity.type = 4;
            }
        }
        printEntity.storeName = orderEntity.store_name;
        printEntity.phone = orderEntity.checker_phone;

        printEntity.name = orderEntity.checker_name;

        printEntity.orderNo = orderEntity.order_no;

        printEntity.date = DateUtils.format(new Date(orderEntity.create_time),
                "yyyy.MM.dd HH:mm:ss");


        printEntity.printProductEntities = new ArrayList<>();
        PrintProductEntity printProductEntity;
        // One receipt line per product, using the origin price and origin amount rather than the
        // discounted values.
        for (int i = 0; i < orderEntity.order_product_info_biz_dtolist.size(); i++) {
            printProductEntity = new PrintProductEntity();
            printProductEntity.productName = orderEntity.order_product_info_biz_dtolist.get(i).product_name;
            printProductEntity.price = orderEntity.order_product_info_biz_dtolist.get(i).origin_price;
            printProductEntity.count = orderEntity.order_product_info_biz_dtolist.get(i).quantity + "";
            printProductEntity.totalPrice = orderEntity.order_product_info_biz_dtolist.get(i).origin_amount;
            printEntity.printProductEntities.add(printProductEntity);
        }
        printEntity.totalCount = orderEntity.goods_nums + "";
        printEntity.totalPrice = orderEntity.origin_amount + "";
        printEntity.originalPrice = orderEntity.origin_amount + "";
        printEntity.preferentialPrice = orderEntity.discount_amount + "";
        printEntity.payType = orderEntity.pay_type;
        printEntity.payTypeDesc = orderEntity.pay_type_des;
        printEntity.realityPrice = orderEntity.actual_amount + "";
        printEntity.qrCoderUrl = orderEntity.qr_code_url;

    }

    /**
     * Nothing happens until a load has built printEntity. When PrintFailManager reports isAdReady,
     * a ready Bluetooth printer goes through checkPrinterAndPrint and anything else goes to
     * ReceiptPrinter, except that an automatic print is dropped when auto-print is off. When it
     * does not report ready, every request goes through checkPrinterAndPrint.
     */
    public void print(boolean isAutoPrint) {

        if (printEntity == null) {
            return;
        }
        if (PrintFailManager.getInstance().isAdReady()) {
            if (PrintPreferences.isBluetoothOpen() && BluetoothManager.getInstance().isReady()) {
                checkPrinterAndPrint(isAutoPrint);
            } else {
                if (isAutoPrint && !PrintPreferences.isAutoPrint()) {
                    return;
                }
                ReceiptPrinter.getInstance().printReceipt(view.getUIContext().getApplicationContext(), printEntity);
            }
        } else {
            checkPrinterAndPrint(isAutoPrint);
        }
    }

    /**
     * Gates printing on user settings and the Bluetooth connection. Automatic prints need
     * auto-print enabled. Without a connection they count a failure, and once the fail limit is
     * reached they show the failure dialog, unless fail tips are suppressed, in which case only
     * the toast appears, as it does below the limit. Manual prints just toast and stop.
     */
    private void checkPrinterAndPrint(boolean isAutoPrint) {
        if (isAutoPrint) {
            if (!PrintPreferences.isAutoPrint()) {
                return;
            }
            if (!PrintPreferences.isBluetoothOpen() || !BluetoothManager.getInstance().isReady()) {
                PrintFailManager.getInstance().incrementFailCount();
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
            if (!PrintPreferences.isBluetoothOpen() || !BluetoothManager.getInstance().isReady()) {
                ToastHelper.showNormalToast(R.string.product_receipt_product_set_bluetooth_none);
                return;
            }
        }

        if (PrintPreferences.isSpecsSet()) {
            //有缓存,表明大小票已设置
            startPrintService();
        } else {
            // Without saved specs the view asks for the receipt size; setPrintType stores the
            // choice, and printing can then go through startPrintService.
            view.showSetReceiptSpec();
        }
    }

    /**
     * Hands the current printEntity to BluetoothService as the data_print extra of an action_print
     * intent, so printEntity must already be built.
     */
    public void startPrintService() {
        Intent intent = new Intent(view.getUIContext().getApplicationContext(), BluetoothService.class);
        intent.setAction("action_print");
        intent.putExtra("data_print", printEntity);
        view.getUIContext().startService(intent);
    }

}
