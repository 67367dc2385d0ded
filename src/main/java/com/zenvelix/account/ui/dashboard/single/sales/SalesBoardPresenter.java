package com.zenvelix.account.ui.dashboard.single.sales;

import com.zenvelix.account.data.entity.OrderProductSalesEntity;
import com.zenvelix.account.ui.dashboard.single.DashboardListPresenter;

import io.reactivex.Observable;
import unnamed.ObjectResponse;
import unnamed.OrderProductSalesRequest;

/**
 * 销量: the products a store sold in the picked range; today until another range is picked.
 */
public class SalesBoardPresenter extends DashboardListPresenter<OrderProductSalesEntity> {

    @Override
    protected Observable<ObjectResponse<OrderProductSalesEntity>> request(String startDate, String endDate, int queryRange, String storeId) {
        // Same arguments as the coupon request but with no discount type; the dates and queryRange
        // pass through unchanged.
        return new OrderProductSalesRequest(startDate, endDate, queryRange, storeId).build();
    }
}
