/*
 * Keeps the search keyword and the accumulated results for the order search screen. loadOrders
 * requests pages of 20 orders through PosOrderListRequest using only the keyword, with empty date
 * and type filters. It then updates the shared list and drives the view callbacks. The page
 * counter moves forward before each request and is rolled back after a failed load-more.
 * setKeyword must run before loadOrders; otherwise the empty default keyword is sent.
 */
package com.zenvelix.product.ui.order.list.search;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.data.entity.OrderEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import unnamed.CollectionUtils;
import unnamed.ErrorHandler;
import unnamed.PosOrderListRequest;
import unnamed.RequestSchedulers;
import unnamed.ListResponse;
import unnamed.ToastHelper;

public class OrderSearchPresenter extends BusinessPresenter<OrderSearchContract.OrderSearchView> implements OrderSearchContract.IPresenter {
    /**
     * This list instance is shared with the activity's adapter and is only changed in place.
     */
    private List<OrderEntity> orders = new ArrayList<>();
    private int pageNo = 1;
    private String keyword = "";

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {

    }

    public List<OrderEntity> getOrders() {
        return orders;
    }

    public void loadOrders(boolean showLoading, boolean isRefresh) {
        if (showLoading) {
            view.showLoading();
        }
        // A refresh resets the counter to 1, and a load-more after page 2 asks for page 3.
        pageNo = isRefresh ? 1 : pageNo + 1;
        RequestSchedulers.applySchedulersAndSubscribe(new PosOrderListRequest(pageNo, 20, keyword,"","","").build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<OrderEntity>>() {
                    @Override
                    public void accept(ListResponse<OrderEntity> response) throws Exception {
                        if (showLoading) {
                            view.hideLoading();
                        }
                        // Called on every response, successful or not, to end whichever refresh or
                        // load-more gesture started the request.
                        view.finishLoad();
                        if (response.isSuccess()) {
                            if (pageNo == 1) {
                                orders.clear();
                            }
                            if (!CollectionUtils.isEmpty(response.getData())) {
                                orders.addAll(response.getData());
                                // Paging is enabled once any page returns rows and is never
                                // disabled here again.
                                view.setRefreshLayoutStatus(true);
                            }
                            // Runs even when the page is empty, so a search with no hits reveals
                            // the empty view.
                            view.notifyAdapter();
                        } else {
                            // After a failed load-more the counter goes back, so the next
                            // load-more retries the same page.
                            if (!isRefresh) pageNo--;
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        view.finishLoad();
                        if (!isRefresh) pageNo--;
                        ErrorHandler.handle(throwable);
                    }
                });
    }
}
