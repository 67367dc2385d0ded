/*
 * Keeps the state behind a custom discount keypad: the order's original price, a discount rate
 * entered as a percentage, and the discounted price, each recomputed from the other as keys
 * arrive. afterInit builds the preset rate list and reads the starting values from the Bundle.
 * onKeyInput appends one key in rate or price mode, checks limits, recomputes the other value with
 * BigDecimal and pushes both to the view. applyRate, clearInput and uncheckAll set values or list
 * flags directly, and all the price arithmetic needs orderPrice, which only afterInit sets.
 */
package com.zenvelix.product.ui.order.discountother;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.DiscountOtherEntity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtil;
import unnamed.ToastHelper;

public class DiscountOtherPresenter extends BusinessPresenter<DiscountOtherContract.DiscountOtherView> implements DiscountOtherContract.IPresenter {

    /**
     * 输入内容 1：折扣；2：折后价
     */
    private int inputMode;
    /**
     * 折扣，100 - 1
     */
    private String discountRate = "";

    /**
     * 折后价
     */
    private String discountPrice = "";


    /**
     * 订单原价
     */
    private String orderPrice;

    /**
     * One entry per preset rate, rebuilt by afterInit; callers get this same list from getEntities
     * and read or change its check flags.
     */
    private List<DiscountOtherEntity> entities = new ArrayList<>();

    /**
     * resetRate starts true so the first key in rate mode discards the values read from the Bundle
     * instead of appending to them; resetPrice starts false, and each flag turns itself off after
     * one use.
     */
    private boolean resetRate = true;
    private boolean resetPrice;

    /**
     * Labels for the preset rates, matched to rateValues by index; afterInit loops over this
     * array's length, so rateValues must be at least as long.
     */
    private int[] discountTextIds = new int[]{
            R.string.product_checkout_promotion_other_discount_98,
            R.string.product_checkout_promotion_other_discount_95,
            R.string.product_checkout_promotion_other_discount_9,
            R.string.product_checkout_promotion_other_discount_88,
             R.string.product_checkout_promotion_other_discount_85,
            R.string.product_checkout_promotion_other_discount_8,
            R.string.product_checkout_promotion_other_discount_7,
            R.string.product_checkout_promotion_other_discount_6};

    /**
     * Preset rates as fractions of the original price; applyRate turns for example "0.88" into the
     * percentage "88".
     */
    private String[] rateValues = new String[]{"0.98", "0.95", "0.90", "0.88", "0.85", "0.80", "0.70", "0.60"};

    public void setResetRate(boolean resetRate) {
        this.resetRate = resetRate;
    }

    public void setResetPrice(boolean resetPrice) {
        this.resetPrice = resetPrice;
    }

    public int getInputMode() {
        return inputMode;
    }

    /**
     * Only 1 selects rate input in onKeyInput; any other value, including the default 0, selects
     * price input.
     */
    public void setInputMode(int inputMode) {
        this.inputMode = inputMode;
    }

    public List<DiscountOtherEntity> getEntities() {
        return entities;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    @Override
    public void init(Bundle bundle) {
        super.init(bundle);
    }

    @Override
    public void afterInit(Bundle bundle) {
        // Cleared first so a repeated afterInit does not append a second set of presets.
        entities.clear();
        for (int i = 0; i < discountTextIds.length; i++) {
            DiscountOtherEntity entity = new DiscountOtherEntity();
            entity.rate = rateValues[i];
            entity.rateStr = view.getUIContext().getString(discountTextIds[i]);
            entity.check = false;
            entities.add(entity);
        }
        if (bundle != null) {
            // Missing keys fall back to "", so the restored rate and price may be empty.
            orderPrice = bundle.getString("orderPrice", "");
            discountPrice = bundle.getString("currentDiscountPrice", "");
            discountRate = bundle.getString("currentDiscountRate", "");
            // With no original price nothing can be computed, so the page is closed and
            // setDiscountView is skipped.
            if (TextUtils.isEmpty(orderPrice)){
                view.finishPage();
                return;
            }
            view.setDiscountView();
            // Restored values are shown only when a previous discounted price was passed in.
            if (!TextUtils.isEmpty(discountPrice)){
                view.showDiscountView(discountRate, discountPrice);
            }
        }
    }

    /**
     * Example: rate "0.88" and order "250" give rate "88" (0.88 times 100, rounded to zero
     * decimals) and price "220.00" (250 times 0.88, kept to two decimals).
     */
    public void applyRate(String rate) {
        discountRate = new BigDecimal(rate).multiply(new BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toString();
        discountPrice = new BigDecimal(orderPrice).multiply(new BigDecimal(rate)).setScale(2, RoundingMode.HALF_UP).toString();
        view.showDiscountView(discountRate, discountPrice);

    }

    /**
     * value is one keypad key, a digit or "."; rejected keys return early, otherwise both values
     * are recomputed and shown.
     */
    public void onKeyInput(String value) {
        if (1 == inputMode) {
            if (resetRate) {
                discountRate = "";
                discountPrice = "";
                resetRate = false;
            }
            // Starting an empty rate: "." begins "0." with price "0", a leading "0" is dropped,
            // and a digit sets price to order times rate over 100, e.g. order "200" and key "8"
            // give "16.00".
            if (TextUtils.isEmpty(discountRate)) {
                if (".".equals(value)) {
                    discountRate = "0.";
                    discountPrice = "0";
                } else {
                    if ("0".equals(value)) {
                        //禁止无意义的0开头
                        return;
                    }
                    discountRate += value;
                    discountPrice = new BigDecimal(orderPrice).multiply(new BigDecimal(discountRate)).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toString();
                }
            } else {
                // "0" is the value clearInput leaves, so the next key starts a fresh entry.
                if (discountRate.equals("0")) {
                    //清空输入
                    discountPrice = "";
                    discountRate = "";
                }
                if (".".equals(value)) {
                    // A second decimal point is ignored.
                    if (discountRate.contains(".")) return;
                    discountRate += ".";
                } else {
                    if (discountRate.contains(".")) {
                        // A rate above 100 percent is refused with a toast and leaves both values
                        // unchanged.
                        if (Double.parseDouble(discountRate + value) > 100) {
                            ToastHelper.showNormalToast(view.getUIContext().getString(R.string.product_checkout_discount_other_tips));
                            return;
                        }
                        // Refuses a third decimal: it checks whether the point sits third from the
                        // end, e.g. "8.55" gives substring ".5" and is refused, while "8.5" is
                        // shorter than four characters and passes.
                        if (discountRate.length() >= 4 && discountRate.substring(discountRate.length() - 3, discountRate.length() - 1).startsWith(".")) {
                            //小数点后最多两位
                            return;
                        }
                    } else {
                        if (Double.parseDouble(discountRate + value) > 100) {
                            ToastHelper.showNormalToast(view.getUIContext().getString(R.string.product_checkout_discount_other_tips));
                            return;
                        }
                    }
                    discountRate += value;
                    discountPrice = new BigDecimal(orderPrice).multiply(new BigDecimal(discountRate)).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP).toString();
                }
            }
        } else {
            // Price mode: an armed resetPrice discards the current values once before the key is
            // applied.
            if (resetPrice) {
                discountRate = "";
                discountPrice = "";
                resetPrice = false;
            }
            // Starting an empty price: "." gives "0." with rate "0", a leading "0" is dropped, and
            // a digit above the original price is refused; otherwise rate is key times 100 over
            // order to two decimals, e.g. order "200" and key "5" give "2.50".
            if (TextUtils.isEmpty(discountPrice)) {
                if (".".equals(value)) {
                    discountRate = "0";
                    discountPrice = "0.";
                } else {
                    if ("0".equals(value)) {
                        //禁止无意义的0开头
                        return;
                    }
                    if (Double.parseDouble(value) > Double.parseDouble(orderPrice)) {
                        ToastHelper.showNormalToast(view.getUIContext().getString(R.string.product_checkout_discount_other_tips2));
                        return;
                    }
                    discountPrice += value;
                    discountRate = new BigDecimal(value).multiply(new BigDecimal(100)).divide(new BigDecimal(orderPrice), 2, RoundingMode.HALF_UP).toString();
                }
            } else {
                // Same "0" sentinel from clearInput: the new key starts the price again.
                if (discountPrice.equals("0")) {
                    //重新开始
                    discountPrice = "";
                    discountRate = "";
                }

                if (".".equals(value)) {
                    if (discountPrice.contains(".")) return;
                    // A point typed right after that restart yields price "0." with rate "0".
                    if (discountPrice.isEmpty()) discountRate = discountPrice = "0";
                    discountPrice += ".";
                } else {
                    if (discountPrice.contains(".")) {
                        // The discounted price may not exceed the original; the check runs on the
                        // text with the new digit appended.
                        if (Double.parseDouble(discountPrice + value) > Double.parseDouble(orderPrice)) {
                            ToastHelper.showNormalToast(view.getUIContext().getString(R.string.product_checkout_discount_other_tips2));
                            return;
                        }
                        if (discountPrice.length() >= 4 && discountPrice.substring(discountPrice.length() - 3, discountPrice.length() - 1).startsWith(".")) {
                            //小数点后最多两位
                            return;
                        }
                    } else {
                        if (Double.parseDouble(discountPrice + value) > Double.parseDouble(orderPrice)) {
                            ToastHelper.showNormalToast(view.getUIContext().getString(R.string.product_checkout_discount_other_tips2));
                            return;
                        }
                    }
                    discountPrice += value;
                    // Rate follows the price as a percentage to two decimals, e.g. order "200" and
                    // price "15" give "7.50".
                    discountRate = new BigDecimal(discountPrice).multiply(new BigDecimal(100)).divide(new BigDecimal(orderPrice), 2, RoundingMode.HALF_UP).toString();
                }
            }
        }
        view.showDiscountView(discountRate, discountPrice);
    }

    /**
     * Both values become the "0" sentinel that onKeyInput treats as a restart, while the price is
     * displayed as "0.00".
     */
    public void clearInput() {
        discountRate = discountPrice = "0";
        view.showDiscountView(discountRate, "0.00");
    }

    /**
     * Clears every preset's check flag and asks the view to redraw the list.
     */
    public void uncheckAll() {
        for (int i = 0; i < entities.size(); i++) {
            entities.get(i).check = false;
        }
        view.notifyAdapter();
    }

    /**
     * 折扣金额和原价比较，是否改变
     */
    public boolean isDiscountChanged() {
        // Compares the text of the two prices; an empty discounted price counts as unchanged.
        return !TextUtils.isEmpty(discountPrice) && !orderPrice.equals(discountPrice);
    }

    /**
     * Returns "" when either price is empty, else the difference, e.g. "200" minus "16.00" gives
     * "184.00", keeping the larger number of decimals.
     */
    public String getDiscountSaving() {
        LogUtil.log("DiscountOtherPresenter", orderPrice, discountPrice);
        if (TextUtils.isEmpty(orderPrice) || TextUtils.isEmpty(discountPrice)) {
            return "";
        }
        return new BigDecimal(orderPrice).subtract(new BigDecimal(discountPrice)).toString();
    }
}
