package com.zenvelix.account.data.entity;

import java.util.List;

/**
 * 优惠统计: the coupons used in the range, their total discount and one row per coupon.
 */
public class DiscountDetailEntity {
    public int use_num;
    public String discount_amount;
    public List<Detail> details;

    /**
     * One coupon's uses and discount within the range.
     */
    public static class Detail {
        public String name;
        public int use_num;
        public String discount_amount;
    }
}
