package com.zenvelix.account.ui.dashboard.single.discount;

import com.zenvelix.account.data.entity.DiscountDetailEntity;
import com.zenvelix.account.ui.dashboard.single.DashboardListPresenter;

import io.reactivex.Observable;
import unnamed.DiscountDetailRequest;
import unnamed.ObjectResponse;

/**
 * 优惠券: the coupons used in a store's paid orders in the picked range; today until another range
 * is picked.
 */
public class DiscountPresenter extends DashboardListPresenter<DiscountDetailEntity> {

    /** Discount type of coupons. */
    private static final String COUPON = "2";

    @Override
    protected Observable<ObjectResponse<DiscountDetailEntity>> request(String startDate, String endDate, int queryRange, String storeId) {
        // COUPON goes first so that only coupon discounts are asked for; the dates, queryRange and
        // store pass through unchanged.
        return new DiscountDetailRequest(COUPON, startDate, endDate, queryRange, storeId).build();
    }
}
