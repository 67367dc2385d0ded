/*
 * Models one discount or coupon offer, where type tells discounts (1) from coupons (2). Helpers
 * read its flags, format its validity range and add its cash and gift amounts into one figure.
 */
package com.zenvelix.product.data.entity;

import unnamed.DateUtils;

import android.text.TextUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import unnamed.LogUtil;

public class DiscountEntity implements Serializable {

    private static final String TAG = "DiscountEntity";
    public static final int TYPE_DISCOUNT = 1;       //折扣类型
    public static final int TYPE_COUPON = 2;    //优惠券类型

    public String coupon_num; //优惠券额度
    public String discount_money; //优惠金额
    public String free_product_money; //赠品金额
    public String desc_text; //折扣描述
    public boolean select;  //被选择
    public boolean enable;  //优惠券生效中 true   优惠券不可用原因
    public String name;
    public String discount_id;  //id
    public long begin_time;     //开始时间
    public long end_time;       //结束时间
    public int select_free_products; // => 1, 是否是买赠的方案
    public int type; // 类型 1、折扣 2、优惠券
    public int gift_num; //是否有赠品

    public boolean isGift() {
        return 1 == select_free_products;
    }

    public boolean isSelect() {
        return select;
    }

    public boolean isEnable() {
        return enable;
    }

    public boolean isCoupon() {
        return type == TYPE_COUPON;
    }

    public String getShowTime() {
        // Takes begin_time and end_time as epoch milliseconds, formats each as yyyy.MM.dd and
        // joins them with 至.
        return DateUtils.format(new Date(begin_time), "yyyy.MM.dd") + "至" + DateUtils.format(new Date(end_time), "yyyy.MM.dd");
    }

    public String getDiscountMoney() {
        // Null or empty amounts count as 0.00. For example, discount_money "5.00" plus
        // free_product_money "2.5" gives "7.50". Any non-numeric text is logged and yields "0.00".
        try {
            BigDecimal discountBD =
                    new BigDecimal(TextUtils.isEmpty(discount_money) ? "0.00" : discount_money);
            BigDecimal giftBD =
                    new BigDecimal(TextUtils.isEmpty(free_product_money) ? "0.00" : free_product_money);
            return discountBD.add(giftBD).toString();
        } catch (Exception e) {
            LogUtil.d(TAG, e);
            return "0.00";
        }
    }

}
