/*
 * Drives the checkout screen: it loads how many coupons apply to the cart, checks whether the
 * manual-discount option may be shown, and keeps the bottom total in step with the chosen coupon
 * and any manual discount. Two event-bus subscriptions feed the selected coupon, its gift products
 * and the manual discount into shared fields. Each change re-runs updateBottomMoney, which
 * re-reads the cart total. submitOrder sends those fields with the cart products, then opens
 * payment or reports and tracks the failure. The subscriptions live in compositeDisposable until
 * detachView clears them.
 */
package com.zenvelix.product.ui.order.checkout;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.melnovan.core.http.core.exception.ApiException;
import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.data.api.CheckPermissionApi;
import com.zenvelix.common.data.entity.BaseGenericResp;
import com.zenvelix.common.data.entity.PermissionEntity;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.AddOrderEntity;
import com.zenvelix.product.data.entity.DiscountEntity;
import com.zenvelix.product.data.entity.DiscountRequestEntity;
import com.zenvelix.product.data.entity.DiscountReturnEntity;
import com.zenvelix.product.data.entity.OrderDetailEntity;
import com.zenvelix.product.data.entity.OrderProductEntity;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.data.entity.RequestProduct;
import com.zenvelix.product.event.DiscountOtherEvent;
import com.zenvelix.product.event.DiscountSelectEvent;
import com.zenvelix.product.event.EventManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SensorsHelper;
import unnamed.UserManager;
import unnamed.AppUtils;
import unnamed.ErrorReporter;
import unnamed.ToastHelper;
import unnamed.ProductEventNames;
import unnamed.AddOrderRequest;
import unnamed.DiscountListRequest;
import unnamed.ShopCartManager;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import unnamed.CollectionUtils;
import unnamed.JsonUtils;
import unnamed.LogUtil;
import unnamed.RequestSchedulers;
import unnamed.ObjectResponse;

public class CheckoutPresenter extends BusinessPresenter<CheckoutContract.CheckoutView> implements
        CheckoutContract.IPresenter {
    /**
     * Selected coupon from the select event; null means no coupon, which changes both the total
     * and the text refreshDiscountView shows.
     */
    private DiscountEntity discountEntity;

    /**
     * Gift products delivered with the coupon selection and sent as the free list on submit; the
     * local variable of the same name in submitOrder holds cart products instead.
     */
    private List<RequestProduct> requestProducts;
    /**
     * Last computed cart total after the coupon is subtracted but before the manual discount, as
     * returned by getTotalMoney.
     */
    private String totalPrice;
    private OrderDetailEntity orderDetail;

    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    public String getCurrentPrice() {
        return currentPrice;
    }

    public String getCurrentRate() {
        return currentRate;
    }

    /**
     * Filled asynchronously by loadDiscountInfo, so refreshDiscountView shows the disabled text
     * until that response arrives.
     */
    private int availableCount = 0;
    /**
     * Manual discount amount in yuan from the other-discount event; the empty string means no
     * manual discount, and updateBottomMoney and getDiscountAmountFen both test for it.
     */
    private String discountPrice = "";
    private String currentPrice = "";
    private String currentRate = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        loadDiscountInfo();
        checkManualDiscountPermission();
        updateBottomMoney();
        updateProductNum();
        // Choosing a coupon resets the manual discount fields and clears its view before
        // recomputing, so a manual discount never carries over onto a new coupon choice.
        EventManager.getInstance().subscribeDiscountSelectEvent(new Consumer<DiscountSelectEvent>() {
            @Override
            public void accept(DiscountSelectEvent event) throws Exception {
                discountEntity = event.discountEntity;
                requestProducts = event.requestProducts;
                discountPrice = "";
                currentPrice = "";
                currentRate = "";
                view.clearDiscountOther();
                updateBottomMoney();
                refreshDiscountView();
                if (CollectionUtils.isEmpty(requestProducts)) {
                    view.showDiscountGiftView(false, 0);
                } else {
                    view.showDiscountGiftView(true, getTotalNums());
                }

            }
        }).addTo(compositeDisposable);

        // A manual discount keeps the current coupon and subtracts on top of it in
        // updateBottomMoney.
        EventManager.getInstance().subscribeDiscountOtherEvent(new Consumer<DiscountOtherEvent>() {
            @Override
            public void accept(DiscountOtherEvent event) throws Exception {
                discountPrice = event.price;
                currentPrice = event.currentPrice;
                currentRate = event.currentRate;
                updateBottomMoney();
                showDiscountOtherPrice(event.price);
            }
        }).addTo(compositeDisposable);
    }

    /**
     * Adds up nums across the gift products for the gift badge. An empty or null list gives 0.
     */
    private int getTotalNums() {
        if (CollectionUtils.isEmpty(requestProducts)) {
            return 0;
        }
        int totalNum = 0;
        for (RequestProduct requestProduct : requestProducts) {
            totalNum += requestProduct.nums;
        }
        return totalNum;
    }

    /**
     * Three cases in priority order: a chosen coupon shows its amount fully in red; otherwise, a
     * nonzero available count is shown with only the number in red; otherwise, the disabled text
     * is shown.
     */
    private void refreshDiscountView() {
        if (discountEntity != null) {
            String money = view.getUIContext().getString(R.string.product_checkout_discount_money, discountEntity.getDiscountMoney());
            SpannableString spannableString = new SpannableString(money);

            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(view.getUIContext(), R.color.product_color_FF2525));
            spannableString.setSpan(span, 0, money.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            view.showDiscountView(spannableString);
        } else if (availableCount != 0) {
            String before = view.getUIContext().getString(R.string.product_checkout_discount_usable_before);
            String after = view.getUIContext().getString(R.string.product_checkout_discount_usable_after);
            SpannableString spannableString = new SpannableString(before + availableCount + after);
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(view.getUIContext(), R.color.product_color_FF2525));
            // With before "A", a count of 3 and after "B", the span runs from 1 to 2 and covers
            // just the digit.
            spannableString.setSpan(span, before.length(), (before + availableCount).length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            view.showDiscountView(spannableString);
        } else {
            SpannableString spannableString = new SpannableString(view.getUIContext().getString(R.string.product_checkout_discount_disabled));
            view.showDiscountView(spannableString);
        }

    }

    /**
     * An empty price hides the manual-discount text by passing null; otherwise the formatted
     * amount is shown all in red.
     */
    public void showDiscountOtherPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            view.showDiscountOtherView(null);
        } else {
            String money = view.getUIContext().getString(R.string.product_checkout_discount_money, price);
            SpannableString spannableString = new SpannableString(money);

            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(view.getUIContext(), R.color.product_color_FF2525));
            spannableString.setSpan(span, 0, money.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            view.showDiscountOtherView(spannableString);
        }
    }

    private void updateBottomMoney() {
        // Re-read on every call, so cart changes in ShopCartManager show up in the total.
        totalPrice = ShopCartManager.getInstance().getTotalPrice();
        String discountStr = null;
        // Subtracts the coupon amount from the cart total with exact decimal arithmetic, e.g.
        // "100.00" minus "10" gives "90.00". The coupon text is still shown even when
        // discount_money is empty.
        if (discountEntity != null) {
            if (!TextUtils.isEmpty(discountEntity.discount_money)) {
                totalPrice = new BigDecimal(totalPrice).subtract(new BigDecimal(discountEntity.discount_money)).toString();
            }
            discountStr = discountEntity.getDiscountMoney();
        }

        String price;
        // With a manual discount of "5", the total "90.00" goes through double and becomes "85.0".
        // The shown discount is then either "5.0" or the coupon text plus 5. Both values must
        // parse as numbers or parseDouble throws.
        if (TextUtils.isEmpty(discountPrice)) {
            price = totalPrice;
        } else {
            price = BigDecimal.valueOf(Double.parseDouble(totalPrice)).subtract(BigDecimal.valueOf(
                    Double.parseDouble(discountPrice))).toString();
            if (TextUtils.isEmpty(discountStr)) {
                discountStr = BigDecimal.valueOf(Double.parseDouble(discountPrice)).toString();
            }  else {
                discountStr = BigDecimal.valueOf(Double.parseDouble(discountStr)).add(BigDecimal.valueOf(
                        Double.parseDouble(discountPrice))).toString();
            }
        }
        view.setBottomMoneyShow(price, discountStr);
    }

    public String getTotalMoney() {
        return totalPrice;
    }

    private void updateProductNum() {
        view.showProductNum("" + ShopCartManager.getInstance().getSelectedTotalCount());
    }

    public DiscountEntity getDiscountEntity() {
        return discountEntity;
    }

    public List<RequestProduct> getRequestProducts() {
        return requestProducts;
    }

    /**
     * Shows loading first; each callback below hides it on success and on error.
     */
    public void submitOrder(String storeOrderNo) {
        view.showLoading();

        String discountId = discountEntity == null ? null : discountEntity.discount_id;
        String couponNum = discountEntity == null ? null : discountEntity.coupon_num;
        Integer discountType =
                discountEntity == null ? null : discountEntity.type;
        List<RequestProduct> requestProducts = ShopCartManager.getInstance().toRequestProducts();
        // Not sent with the request; it is serialized only as context for ErrorReporter when the
        // order fails.
        final Map<String, Object> margin = new HashMap<>();
        margin.put("discount_id", discountId);
        margin.put("coupon_num", couponNum);
        margin.put("type", discountType);
        margin.put("flower_code", UserManager.getStore().getFlowerCode());
        margin.put("product_list", JsonUtils.toJson(requestProducts));
        margin.put("free_list", JsonUtils.toJson(this.requestProducts));

        // Sends the store code, the coupon fields (null when none is chosen), the current cart
        // products, the gift list from the select event, the caller's order number and the manual
        // discount in fen.
        final AddOrderRequest request = new AddOrderRequest(
                UserManager.getStore().getFlowerCode(),
                discountId, couponNum, discountType,
                ShopCartManager.getInstance().toRequestProducts(),
                this.requestProducts,
                storeOrderNo,
                getDiscountAmountFen());

        RequestSchedulers.applySchedulersAndSubscribe(request.build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<AddOrderEntity>>() {
                    @Override
                    public void accept(ObjectResponse<AddOrderEntity> addOrderEntityObjectResponse) throws Exception {
                        handleSubmitResult(addOrderEntityObjectResponse);
                    }

                    // A successful response with no body shows a generic error and returns without
                    // tracking; a body opens payment, then records a successful submit with its
                    // order number.
                    void handleSubmitResult(ObjectResponse<AddOrderEntity> response) throws Exception {
                        view.hideLoading();
                        if (response.isSuccess()) {
                            if (response.getBody() == null) {
                                ToastHelper.showNormalToast(R.string.product_request_error);
                                return;
                            }
                            LogUtil.info("CheckoutPresenter", response.getBody());
                            view.openOrderPayActivity(response.getBody());
                            trackOrderEvent(response.getBody().order_no, "成功");
                        } else {
                            // The exact server message chosen here puts the report under a stock
                            // category; any other failure message goes under the general order
                            // category. Both are tracked as failed and toasted.
                            if ("扣减库存失败".equals(response.getMessage())) {
                                ErrorReporter.report("CheckoutPresenter", response.getCode() + "---" +
                                        response.getMessage(),
                                        JsonUtils.toJson(margin), "", "app_error_stock_reduce");
                            } else {
                                ErrorReporter.report("CheckoutPresenter", response.getCode() + "---" +
                                        response.getMessage(),
                                        JsonUtils.toJson(margin), "", "app_error_order");
                            }
                            trackOrderEvent("无", "失败");
                            ToastHelper.show(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleSubmitError(throwable);
                    }

                    // Prefers the throwable's message for both the toast and the report, falling
                    // back to a fixed text and a generic toast.
                    void handleSubmitError(Throwable throwable) throws Exception {
                        view.hideLoading();
                        trackOrderEvent("无", "失败");
                        String msg = "请求异常";
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            msg = throwable.getMessage();
                            ToastHelper.show(throwable.getMessage());
                        } else {
                            ToastHelper.showNormalToast(R.string.product_request_error);
                        }
                        // An ApiException is reported only when its message equals the one text
                        // compared here, under its own category; other ApiExceptions are only
                        // toasted. Any other throwable is always reported as an order error.
                        if (throwable instanceof ApiException) {
                            if ("requestNo过期，请会员重新登陆后下单".equals(msg)) {
                                ErrorReporter.report("CheckoutPresenter", msg, JsonUtils.toJson(margin), "",
                                        "app_error_order_request_no");
                            }
                        } else {
                            ErrorReporter.report("CheckoutPresenter", msg, JsonUtils.toJson(margin), "",
                                    "app_error_order");
                        }
                    }
                });
    }

    /**
     * The login type is no_member_phone when the store has no member phone, else scan in scan
     * mode, else phone.
     */
    private void trackOrderEvent(String orderNo, String isSuccess) {
        SensorsHelper.event().put(ProductEventNames.KEY_STORE_CODE, UserManager.getStore().getStoreCode())
                .put(ProductEventNames.appOrderNoKey, orderNo)
                .put(ProductEventNames.settlementResultKey , isSuccess)
                .put(ProductEventNames.appMemberLoginTypeKey, UserManager.getStore().isWithoutMemberPhone() ?
                        "no_member_phone": AppUtils.isScanMode() ? "scan" : "phone")
                .track(ProductEventNames.EVENT_ORDER_SUBMIT);
    }

    /**
     * Converts the manual discount from yuan to fen through double and rounds half-even to a whole
     * number: "5.5" gives "550" and "0.125" gives "12". An empty discount sends "0".
     */
    private String getDiscountAmountFen() {
        if (TextUtils.isEmpty(discountPrice)) {
            return "0";
        }
        return BigDecimal.valueOf(Double.parseDouble(discountPrice) * 100)
                .setScale(0, BigDecimal.ROUND_HALF_EVEN).toString();
    }

    /**
     * Replaces orderDetail with a new entity, taking both store_name and checker_name from the
     * session name.
     */
    public void buildOrderDetail(List<ProductEntity> productEntities) {
        orderDetail = new OrderDetailEntity();
        orderDetail.store_name = UserManager.getSession().getName();
        orderDetail.checker_name = UserManager.getSession().getName();
        orderDetail.member_phone = UserManager.getSession().getMemberPhone();
        ArrayList<OrderProductEntity> entities = new ArrayList<>();
        for (int i = 0; i < productEntities.size(); i++) {
            OrderProductEntity entity = new OrderProductEntity();
            entity.product_name = productEntities.get(i).product_name;
            entity.origin_price = productEntities.get(i).price;
            // 盒数
            entity.quantity = productEntities.get(i).selectHeNum;
            entity.origin_amount = productEntities.get(i).getMoney();
        }
        orderDetail.order_product_info_biz_dtolist = entities;
    }

    /**
     * Only a successful response whose body grants the permission reveals the manual-discount
     * entry; a refusal or error leaves it hidden without any message.
     */
    public void checkManualDiscountPermission() {
        RequestSchedulers.applySchedulersAndSubscribe(new CheckPermissionApi("pos.order.add.manual.discount").build(), view.bindUntilDestroy()).subscribe(new Consumer<BaseGenericResp<PermissionEntity>>() {
            @Override
            public void accept(BaseGenericResp<PermissionEntity> response) throws Exception {
                handlePermissionResult(response);
            }

            void handlePermissionResult(BaseGenericResp<PermissionEntity> response) throws Exception {
                if (response.isSuccess()) {
                    if (response.getBody().hasPermission) {
                        view.showDiscountOther();
                    }
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handlePermissionError(throwable);
            }

            void handlePermissionError(Throwable t) throws Exception {
                if (t != null) {
                    TextUtils.isEmpty(t.getMessage());
                }
            }
        });
    }

    /**
     * Asks the server for coupons that apply to the cart's current products; only the available
     * count is kept from the reply.
     */
    private void loadDiscountInfo() {
        view.showLoading();
        DiscountRequestEntity entity = new DiscountRequestEntity();
        entity.product_list = ShopCartManager.getInstance().toRequestProducts();
        DiscountListRequest request = new DiscountListRequest(entity);
        RequestSchedulers.applySchedulersAndSubscribe(request.build(), view.bindUntilDestroy()).subscribe(new Consumer<ObjectResponse<DiscountReturnEntity>>() {
            @Override
            public void accept(ObjectResponse<DiscountReturnEntity> orderProductEntityListResponse) throws Exception {
                handleDiscountInfo(orderProductEntityListResponse);
            }

            void handleDiscountInfo(ObjectResponse<DiscountReturnEntity> response) throws Exception {
                view.hideLoading();
                if (response.isSuccess()) {
                    // An empty successful reply leaves availableCount and the discount text
                    // unchanged.
                    if (response.getBody() == null) return;
                    availableCount = response.getBody().available_count;
                    refreshDiscountView();
                } else {
                    ToastHelper.show(response.getMessage());
                    // Reports the request entity with the error so the cart that produced it can
                    // be seen.
                    ErrorReporter.report("CheckoutPresenter", response.getCode() + "---" +
                            response.getMessage(),
                            JsonUtils.toJson(entity), "", "app_error_coupon");
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleDiscountError(throwable);
            }

            void handleDiscountError(Throwable t) throws Exception {
                view.hideLoading();
                String msg = "请求异常";
                if (t != null && !TextUtils.isEmpty(t.getMessage())) {
                    msg = t.getMessage();
                    ToastHelper.show(t.getMessage());
                } else {
                    ToastHelper.showNormalToast(R.string.product_request_error);
                }
                ErrorReporter.report("CheckoutPresenter", msg,
                        JsonUtils.toJson(entity), "", "app_error_coupon");
            }
        });
    }

    /**
     * Clearing the disposables stops both event subscriptions from touching the view after it is
     * gone; network calls are tied to the view through bindUntilDestroy instead.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }
}
