/*
 * Drives the screen shown after an order is paid: it reads the AddOrderEntity from the creation
 * Bundle, announces payment by voice, shows the order, renders its QR code, polls the flower
 * status and fetches the order detail. The fetched detail is turned into a PrintEntity, the shared
 * state that every print path reads. printReceipt(true) runs once the detail arrives, and the view
 * can later call printReceipt(false), setReceiptType or startPrintService. Printing goes either to
 * ReceiptPrinter or, after Bluetooth, auto-print and spec checks, to BluetoothService through an
 * Intent. continueOrder asks the server for a new request number, stores it in UserManager, posts
 * a PaySuccessEvent and closes the screen.
 */
package com.zenvelix.product.ui.order.paysuccess;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.melnovan.boothprint.BluetoothService;
import com.melnovan.core.http.core.exception.ApiException;
import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.data.entity.VoiceBroadCastType;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.AddOrderEntity;
import com.zenvelix.product.data.entity.ContinueOrderEntity;
import com.zenvelix.product.data.entity.OrderDetailEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.PaySuccessEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import unnamed.ContinueOrderRequest;
import io.reactivex.functions.Consumer;
import unnamed.DateUtils;
import unnamed.DensityUtil;
import unnamed.ErrorReporter;
import unnamed.FlowerStatusRequest;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import unnamed.JsonUtils;
import unnamed.ObjectResponse;
import io.reactivex.ObservableSource;
import unnamed.OrderDetailRequest;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import unnamed.BluetoothManager;
import unnamed.PrintEntity;
import unnamed.PrintFailManager;
import unnamed.PrintPreferences;
import unnamed.PrintProductEntity;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import unnamed.ReceiptPrinter;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;
import unnamed.UserManager;
import unnamed.VoiceManager;

public class PaySuccessPresenter extends BusinessPresenter<PaySuccessContract.PaySuccessView> implements PaySuccessContract.IPresenter {

    /**
     * Null until requestOrderDetail gets a successful response with a body; buildPrintEntity reads
     * it without a check, so it must only run after that.
     */
    private OrderDetailEntity orderDetail;
    /**
     * Set from the Bundle in onCreate; most methods dereference it without a null check, which
     * holds because onCreate finishes the screen when it is missing.
     */
    private AddOrderEntity addOrderEntity;
    /**
     * Null until the order detail has been built into it, which is why printReceipt returns early
     * before then.
     */
    private PrintEntity printEntity;
    /**
     * 是否是进来的第一次
     */
    private boolean firstLoad = true;

    public String getOrderNo() {
        // Returns an empty string rather than null when no entity was read, for example before
        // onCreate.
        return addOrderEntity != null ? addOrderEntity.order_no : "";
    }

    @Override
    public void onCreate(Bundle bundle) {

        // A null bundle leaves addOrderEntity null, which leads to finishing the screen below.
        if (bundle != null) {
            addOrderEntity = (AddOrderEntity) bundle.getSerializable("addOrderEntity");
        }

        if (addOrderEntity == null) {
            view.finishAc();
        } else {
            VoiceManager.playVoice(VoiceBroadCastType.TYPE_ORDER_PAY);
            view.setViewShow(addOrderEntity);
            // These calls start independent work; only the order detail request leads to printing.
            checkFlowerStatus();
            loadQrCode(addOrderEntity.qr_code_url);
            requestOrderDetail(addOrderEntity.order_no);
        }
    }

    /**
     * 会员码页面
     */
    public void showMemberCode() {
        UserManager.getInstance().setMemberCodeVisible(true);
        // The cast requires the view's UI context to be an Activity; any other Context throws
        // ClassCastException here.
        UserManager.getInstance().showMemberCode((Activity) view.getUIContext(), false, false);
    }

    /**
     * 设置打印机型
     * @param type
     */
    public void setReceiptType(int type) {
        PrintPreferences.saveSpecs(type);
    }

    /**
     * 查询花束的状态
     */
    private void checkFlowerStatus() {
        // An entity already marked as sent skips both the request and the polling.
        if (addOrderEntity.isSendFlower()) {
            return;
        }

        RequestSchedulers.applySchedulersAndSubscribe(new FlowerStatusRequest(addOrderEntity.order_no).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<FlowerStatusRequest.FlowerStatusResult>>() {
                       @Override
                       public void accept(ObjectResponse<FlowerStatusRequest.FlowerStatusResult> flowerItemEntityObjectResponse) throws Exception {
                           // A non-success response and the error path both end polling, because
                           // only the not-yet-sent branch schedules another check.
                           if (flowerItemEntityObjectResponse.isSuccess()) {
                               if (flowerItemEntityObjectResponse.getBody() == null) {
                                   ToastHelper.show(R.string.product_request_error);
                                   return;
                               }
                               if (flowerItemEntityObjectResponse.getBody().isSendFlower()) {
                                   // Records the sent state on the shared entity before updating
                                   // the view.
                                   addOrderEntity.flower = 1;
                                   view.setFlowerView(true);
                               } else {
                                   // Each not-yet-sent reply schedules exactly one more check, so
                                   // requests repeat about every 3 seconds plus request time until
                                   // the flower is sent or a request fails.
                                   scheduleFlowerCheck();
                               }
                           }
                       }
                   }, new Consumer<Throwable>() {
                       @Override
                       public void accept(Throwable throwable) throws Exception {
                           if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                               ToastHelper.show(throwable.getMessage());
                           } else {
                               ToastHelper.show(R.string.product_request_error);
                           }
                       }
                   }
                );
    }

    /**
     * 每隔3s 轮询一下
     */
    private void scheduleFlowerCheck() {
        // The delay is composed with bindUntilDestroy and delivers on the main thread, where
        // checkFlowerStatus starts the next request; timer errors are ignored.
        Observable.timer(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .compose(view.bindUntilDestroy())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        checkFlowerStatus();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 打印相关的构建
     */
    private void buildPrintEntity() {
        // Rebuilt from scratch on every successful detail load, so it always reflects the latest
        // detail; type is fixed at 1 here.
        printEntity = new PrintEntity();
        printEntity.type = 1;
        printEntity.storeName = addOrderEntity.store_name;
        printEntity.phone = orderDetail.checker_phone;
        printEntity.name = orderDetail.checker_name;
        // Appends the serial number when present: order_no A100 with serial_no 7 gives A100-7, and
        // an empty serial gives A100.
        printEntity.orderNo = addOrderEntity.order_no + (TextUtils.isEmpty(orderDetail.serial_no) ? "" : ("-" + orderDetail.serial_no));
        // create_time goes to the Date(long) constructor, so it is read as milliseconds since the
        // epoch.
        printEntity.date = DateUtils.format(new Date(orderDetail.create_time), "yyyy.MM.dd HH:mm:ss");
        printEntity.printProductEntities = new ArrayList<>();
        // One PrintProductEntity per ordered product, in list order; the product list must be
        // non-null or this loop throws.
        for (int i = 0; i < orderDetail.order_product_info_biz_dtolist.size(); i++) {
            PrintProductEntity printProductEntity = new PrintProductEntity();
            printProductEntity.productName = orderDetail.order_product_info_biz_dtolist.get(i).product_name;
            printProductEntity.price = orderDetail.order_product_info_biz_dtolist.get(i).origin_price;
            // The quantity becomes a String by concatenation, so 3 becomes "3".
            printProductEntity.count = "" + orderDetail.order_product_info_biz_dtolist.get(i).quantity;
            printProductEntity.totalPrice = orderDetail.order_product_info_biz_dtolist.get(i).origin_amount;
            printEntity.printProductEntities.add(printProductEntity);
        }
        printEntity.totalCount = "" + orderDetail.goods_nums;
        // totalPrice and originalPrice both carry origin_amount, while the paid figure comes from
        // actual_amount and the discount from discount_amount.
        printEntity.totalPrice = "" + orderDetail.origin_amount;
        printEntity.originalPrice = "" + orderDetail.origin_amount;
        printEntity.preferentialPrice = "" + orderDetail.discount_amount;
        printEntity.payType = orderDetail.pay_type;
        printEntity.payTypeDesc = orderDetail.pay_type_des;
        printEntity.realityPrice = "" + orderDetail.actual_amount;
        printEntity.qrCoderUrl = orderDetail.qr_code_url;
        printEntity.userLoginType = orderDetail.user_login_type;
        // Member phone and code come from UserManager at build time, not from the order detail.
        printEntity.memberPhone = UserManager.getInstance().getMemberPhone();
        printEntity.memberCode = UserManager.getInstance().getMemberCode();
    }


    /**
     * 加载二维码
     * @param qrCodeUrl
     */
    private void loadQrCode(String qrCodeUrl) {
        // Without a URL no bitmap is generated and setOrderQRShow is never called.
        if (TextUtils.isEmpty(qrCodeUrl)) {
            return;
        }
        // Encoding runs on an io thread via subscribeOn and the bitmap reaches the view on the
        // main thread; the square side is 128 dp converted to pixels, drawn in black.
        Observable.just(1)
                .flatMap(new Function<Integer, ObservableSource<Bitmap>>() {
                    @Override
                    public ObservableSource<Bitmap> apply(Integer integer) throws Exception {
                        Bitmap bitmap = QRCodeEncoder.syncEncodeQRCode(qrCodeUrl, DensityUtil.dp2px(128.0F), Color.parseColor("#000000"));
                        if (bitmap != null) {
                            return Observable.just(bitmap);
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        if (bitmap != null) {
                            view.setOrderQRShow(bitmap);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * 请求订单信息
     * @param orderNo
     */
    private void requestOrderDetail(String orderNo) {
        // The loading indicator is hidden on every outcome: success, missing body, non-success and
        // error all pass through hideLoading.
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new OrderDetailRequest(orderNo).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<OrderDetailEntity>>() {
                       @Override
                       public void accept(ObjectResponse<OrderDetailEntity> orderDetailEntityObjectResponse) throws Exception {
                           view.hideLoading();
                           if (orderDetailEntityObjectResponse.isSuccess()) {
                               if (orderDetailEntityObjectResponse.getBody() == null) {
                                   ToastHelper.show(R.string.product_request_error);
                                   return;
                               }
                               // Order matters: the detail must be stored before buildPrintEntity
                               // reads it, and printEntity must exist before printReceipt, which
                               // would otherwise return at once.
                               orderDetail = orderDetailEntityObjectResponse.getBody();
                               buildPrintEntity();
                               //自动打印相关做处理
                               printReceipt(true);
                               firstLoad = false;
                           }
                       }
                   }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            view.hideLoading();
                            if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                                ToastHelper.show(throwable.getMessage());
                            } else {
                                ToastHelper.show(R.string.product_request_error);
                            }
                        }
                });
    }

    /**
     * 设置自动打印
     * @param auto 是否是自动打印，在进入页面的初始打印和支付的打印
     */
    public void printReceipt(boolean auto) {
        // Covers a print requested before the detail has loaded; nothing happens and no message is
        // shown.
        if (printEntity == null) {
            return;
        }
        // When isAdReady and Bluetooth is on and ready, the full condition check runs; when
        // isAdReady but Bluetooth is unavailable, ReceiptPrinter prints instead. When isAdReady is
        // false the condition check always runs, so Bluetooth failures are handled there.
        if (PrintFailManager.getInstance().isAdReady()) {
            if (PrintPreferences.isBluetoothOpen() && BluetoothManager.getInstance().isReady()) {
                checkPrintConditions(auto);
            } else {
                // With auto true and auto-print off this returns; with auto false it prints even
                // when auto-print is off.
                if (auto && !PrintPreferences.isAutoPrint()) {
                    return;
                }
                ReceiptPrinter.getInstance().printReceipt(view.getUIContext().getApplicationContext(), printEntity);
            }
        } else {
            checkPrintConditions(auto);
        }
    }

    /**
     * 检查打印的条件 1.蓝牙相关的 2. 配套的问题
     */
    private void checkPrintConditions(boolean auto) {

        /**** 自动打印，开关未打开就不执行；没有蓝牙连接时给出提示 ****/
        if (auto) {
            // Auto printing stops silently when the auto-print setting is off, before any
            // Bluetooth check.
            if (!PrintPreferences.isAutoPrint()) {
                return;
            }
            if (!PrintPreferences.isBluetoothOpen() || !BluetoothManager.getInstance().isReady()) {
                // Each failed auto print counts toward the limit; below it only a toast appears,
                // and at the limit the view's print-fail prompt replaces the toast unless fail
                // tips are suppressed.
                PrintFailManager.getInstance().incrementFailCount();
                if (PrintFailManager.getInstance().isPrintFailLimitReached()) {
                    if (PrintFailManager.getInstance().isFailTipsSuppressed()) {
                        ToastHelper.showErrorToast(R.string.product_receipt_product_set_bluetooth_none);
                    } else {
                        view.showPrintFail();
                    }
                } else {
                    ToastHelper.showErrorToast(R.string.product_receipt_product_set_bluetooth_none);
                }
                return;
            }
        } else {
        /**** 手动打印，没有设置自动打印，也可以使用手动打印，此时不判断自动打印开关 ****/
            if (!PrintPreferences.isBluetoothOpen() || !BluetoothManager.getInstance().isReady()) {
                // Manual prints ignore the auto-print switch and the fail counter; missing
                // Bluetooth only shows a toast.
                ToastHelper.showErrorToast(R.string.product_receipt_product_set_bluetooth_none);
                return;
            }
        }

        // Prints only once a receipt spec has been chosen; otherwise the view is asked to show the
        // spec setup instead of printing.
        if (PrintPreferences.isSpecsSet()) {
            startPrintService();
        } else {
            view.showSetReceiptSpec();
        }
    }



    /**
     * 开始打印的服务
     */
    public void startPrintService() {
        // The Intent targets BluetoothService with action action_print and carries the last built
        // printEntity under data_print; called before any detail load, that extra is null.
        Intent printIntent = new Intent(view.getUIContext().getApplicationContext(), BluetoothService.class);
        printIntent.setAction("action_print");
        printIntent.putExtra("data_print", printEntity);
        view.getUIContext().startService(printIntent);
    }


    /**
     * 继续开单
     */
    public void continueOrder() {
        view.showLoading();
        // Sends the current order number and UserManager's request number; the reply's request_no
        // replaces the stored one before the event is posted and the screen closes.
        RequestSchedulers.applySchedulersAndSubscribe(new ContinueOrderRequest(getOrderNo(), UserManager.getInstance().getRequestNo()).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<ContinueOrderEntity>>() {
                       @Override
                       public void accept(ObjectResponse<ContinueOrderEntity> continueOrderEntityResponse) throws Exception {
                           view.hideLoading();
                           if (continueOrderEntityResponse.isSuccess()) {
                               if (continueOrderEntityResponse.getBody() == null) {
                                   ToastHelper.show(R.string.product_request_error);
                                   // A success without a body is reported with a marker prefix and
                                   // the serialized addOrderEntity, and the screen stays open.
                                   ErrorReporter.reportBusinessError(
                                           "PaySuccessPresenter",
                                           continueOrderEntityResponse.getCode() + "---" + continueOrderEntityResponse.getMessage(),
                                           "没有返回Body === " + JsonUtils.toJson(addOrderEntity),
                                           "",
                                           "app_error_order_continue"
                                   );
                                   return;
                               }

                               // 把新的id放进去
                               UserManager.getInstance().setRequestNo(continueOrderEntityResponse.getBody().request_no);
                               EventManager.getInstance().postPaySuccessEvent(new PaySuccessEvent());

                               view.finishAc();
                           } else {
                               // A non-success reply shows the server message and is reported with
                               // code and message joined by ---, so code 500 and message busy give
                               // 500---busy.
                               ToastHelper.show(continueOrderEntityResponse.getMessage());
                               ErrorReporter.reportBusinessError(
                                       "PaySuccessPresenter",
                                       continueOrderEntityResponse.getCode() + "---" + continueOrderEntityResponse.getMessage(),
                                       JsonUtils.toJson(addOrderEntity),
                                       "",
                                       "app_error_order_continue"
                               );
                           }
                       }
                   }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            view.hideLoading();

                            if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                                ToastHelper.show(throwable.getMessage());
                            } else {
                                ToastHelper.show(R.string.product_request_error);
                            }

                            // ApiException errors only show a toast; every other throwable is also
                            // reported, tagged app_error_order_continue like the other failure
                            // reports.
                            if (!(throwable instanceof ApiException)) {
                                ErrorReporter.reportBusinessError(
                                        "PaySuccessPresenter",
                                        throwable.getMessage(),
                                        JsonUtils.toJson(addOrderEntity),
                                        "",
                                        "app_error_order_continue"
                                );
                            }
                        }
                });
    }
}
