/*
 * Turns a scanned code into a product lookup and decides what the scan screen does next. init
 * reads the scan type and an optional discount from the bundle. loadProduct then builds the
 * request from those values plus stock-check settings, shows loading, and handles the reply. Most
 * outcomes end in scheduleRestartScan, whose two-second timer calls the view's restartScan. The
 * exception is a not-found code during a home, purchase, product-manage or query-search scan,
 * which posts an event and closes the page. detachView disposes the pending timer so no restart
 * reaches a detached view.
 */
package com.zenvelix.product.ui.scan;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.DiscountEntity;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.ProductNoExistEvent;

import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.ErrorReporter;
import unnamed.ToastHelper;
import unnamed.ProductScanRequest;
import unnamed.TakeStockPrefs;
import unnamed.CollectionUtils;
import unnamed.LogUtil;
import unnamed.RequestSchedulers;
import unnamed.ObjectResponse;

public abstract class BaseProductScanPresenter<V extends BaseProductScanContract.ScanView> extends BusinessPresenter<V> implements BaseProductScanContract.IPresenter {


    /**
     * 当前扫码的类型，取值见 BaseProductScanActivity 的 TYPE_ 常量
     */
    private int scanType;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Holds the single pending restart timer and is replaced on each schedule.
     */
    private Disposable timeoutDisposable;
    /**
     * productStatus and categoryCodes are only ever assigned, never cleared, so a value set for
     * one lookup is still sent on later ones.
     */
    private String productStatus;

    /**
     * 营销类型及营销id
     */
    private String discountType, discountId;
    private DiscountEntity discountEntity;
    /**
     * 商品分类（逗号隔开）
     */
    private String categoryCodes;

    @Override
    public void onCreate(Bundle bundle) {
    }

    @Override
    public void init(Bundle bundle) {
        super.init(bundle);
        // A missing "type" key reads as 0 here, unlike the activity's -2 default; neither matches
        // a TYPE_ constant.
        scanType = bundle.getInt("type");
        discountEntity = (DiscountEntity) bundle.getSerializable("discountEntity");
        // Without a discount entity, both discount fields stay null and are passed to the request
        // as null.
        if (discountEntity != null) {
            discountType = discountEntity.type + "";
            discountId = discountEntity.discount_id;
        }
    }

    public void loadProduct(String code) {
        //开始请求数据，loading弹窗
        view.showLoading();
        //如果是盘点库存，且开启了分品类库存盘点 直接查询门店所有拥有的分类后，再进行分类查询
        if (BaseProductScanActivity.TYPE_CHECK == scanType && TakeStockPrefs.getType() == 2) {
            List<String> categoryCodesDatas = TakeStockPrefs.getNewCategoryNames();
            if (CollectionUtils.isNotEmpty(categoryCodesDatas)) {
                // For example ["A", "B"] becomes "A,B"; an empty list leaves any earlier
                // categoryCodes in place.
                categoryCodes = joinCodes(categoryCodesDatas);
            }
        }
        //扫码场景
        if (BaseProductScanActivity.TYPE_CHECK == scanType || BaseProductScanActivity.TYPE_DAMAGED == scanType) {
            // Check and damaged scans send "1"; other scans send whatever productStatus already
            // held, which is null until a check or damaged scan has run.
            productStatus = "1";
        }
        // The last argument is 0 for home and free-product scans and 1 for all others; a check
        // scan (type 4), for example, sends 1.
        RequestSchedulers.applySchedulersAndSubscribe(new ProductScanRequest(code, categoryCodes, productStatus, discountType, discountId, (BaseProductScanActivity.TYPE_HOME!=scanType && BaseProductScanActivity.TYPE_FREE_PRODUCT!=scanType ) ? 1 : 0).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<ProductEntity>>() {
                    @Override
                    public void accept(ObjectResponse<ProductEntity> rsp) throws Exception {
                        view.hideLoading();
                        if (rsp.isSuccess()) {
                            if (rsp.getBody() != null) {
                                ProductEntity productEntity = rsp.getBody();
                                // After showProduct the code falls through to scheduleRestartScan,
                                // so scanning also resumes two seconds after a found product.
                                showProduct(productEntity);
                            } else {
                                // 查询出来数据 为null 也有可能是商品品类没获取到吧
                                if (TakeStockPrefs.getType() == 2
                                        && !TextUtils.isEmpty(categoryCodes)) {
                                    ToastHelper.showNormalToast(R.string.product_scan_error_category);
                                } else {
                                    ToastHelper.showNormalToast(R.string.product_scan_code_error_store_no_product);
                                    ErrorReporter.reportBusinessError("BaseProductScanPresenter",
                                            view.getUIContext().getString(R.string.product_scan_code_error_store_no_product),
                                            scanType + "------" + code, "", "app_error_product_code");
                                }
                            }
                        } else if (!"1010".equals(rsp.getCode()) && !"1011".equals(rsp.getCode())) {
                            ToastHelper.showErrorToast(rsp.getMessage());
                        } else {
                            // Only home, purchase, product-manage and query-search scans treat a
                            // not-found code as ending the page; other scan types show a toast,
                            // report the miss and keep scanning.
                            if (BaseProductScanActivity.TYPE_HOME!=scanType && BaseProductScanActivity.TYPE_PURCHASE!=scanType && BaseProductScanActivity.TYPE_PRODUCT_MANAGE!=scanType && BaseProductScanActivity.TYPE_QUERY_SEARCH!=scanType) {
                                ToastHelper.showNormalToast(R.string.product_scan_code_error_store_no_product);
                                ErrorReporter.reportBusinessError("BaseProductScanPresenter",
                                        view.getUIContext().getString(R.string.product_scan_code_error_store_no_product),
                                        scanType + "------" + code, "", "app_error_product_code");
                            } else {
                                // Posts the event with the scan type, closes the page, and returns
                                // early so no restart is scheduled.
                                EventManager.getInstance().postProductNoExistEvent(new ProductNoExistEvent(scanType));
                                view.finishPage();
                                return;
                            }
                        }
                        scheduleRestartScan();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // The throwable's message is shown as given; a null throwable or an empty
                        // message falls back to the generic request error.
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        }
                        scheduleRestartScan();
                    }
                });
    }

    protected abstract void showProduct(ProductEntity productEntity);

    /**
     * 2秒后重启开始扫码
     */
    public void scheduleRestartScan() {
        // Disposing the previous timer keeps at most one restart pending, so two quick responses
        // lead to a single restartScan.
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
        // Waits on the io scheduler and delivers on the main thread, because restartScan drives
        // the scanner view.
        timeoutDisposable = Observable.timer(2L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        view.restartScan();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        LogUtil.error(throwable);
                    }
                });
    }

    @Override
    public void detachView() {
        // Disposing here stops a pending timer from calling restartScan on a detached view.
        if (timeoutDisposable != null) {
            timeoutDisposable.dispose();
        }
        compositeDisposable.dispose();
        super.detachView();

    }

    /**
     * Joins with commas and no trailing separator: ["A", "B", "C"] gives "A,B,C", and null or
     * empty input gives an empty string.
     */
    public static String joinCodes(List<String> categoryCodesDatas) {
        StringBuilder sb = new StringBuilder();
        if (categoryCodesDatas != null && categoryCodesDatas.size() > 0) {
            for (int i = 0; i < categoryCodesDatas.size(); i++) {
                if (i < categoryCodesDatas.size() - 1) {
                    sb.append(categoryCodesDatas.get(i) + ",");
                } else {
                    sb.append(categoryCodesDatas.get(i));
                }
            }
        }
        return sb.toString();
    }
}
