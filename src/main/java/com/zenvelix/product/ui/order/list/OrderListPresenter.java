/*
 * Loads the order list page by page and keeps the results in one list that the view reads through
 * getOrders. loadOrders works out the page number, normalizes the date range and sends a
 * PosOrderListRequest for 20 rows filtered by the date range and type. It then clears the list on
 * page 1 or appends to it. A failed load-more moves the page counter back one. setDateRange should
 * be called before loadOrders so the request uses the new range.
 */
package com.zenvelix.product.ui.order.list;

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

public class OrderListPresenter extends BusinessPresenter<OrderListContract.IView> implements OrderListContract.IPresenter {
    /**
     * The same list instance is changed in place with clear and addAll and is never reassigned, so
     * a view that holds the reference from getOrders sees each update.
     */
    private List<OrderEntity> orders = new ArrayList<>();
    /**
     * One-based page index of the last page requested.
     */
    private int pageNo = 1;
    private String type;
    private String startDate = "";
    private String endDate = "";

    public void setDateRange(String startTime, String endTime) {

        this.startDate = startTime;
        this.endDate = endTime;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // type is read only from a saved state bundle; on a fresh start it stays null and goes
        // into the request as null.
        if (savedInstanceState != null) {
            type = savedInstanceState.getString("type");
        }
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
        // A refresh always asks for page 1; a load-more after page 3 asks for page 4.
        pageNo = isRefresh ? 1 : pageNo + 1;
        // Normalize date separators from '.' to '-'
        startDate = startDate.replaceAll("\\.", "-");
        // The regex escapes the dot so that only literal '.' characters are replaced. The result
        // is written back to the fields, so repeated calls change nothing further.
        endDate = endDate.replaceAll("\\.", "-");
        RequestSchedulers.applySchedulersAndSubscribe(new PosOrderListRequest(pageNo, 20, "", startDate, endDate, type).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<OrderEntity>>() {
                    @Override
                    public void accept(ListResponse<OrderEntity> response) throws Exception {
                        if (showLoading) {
                            view.hideLoading();
                        }
                        view.hideLoading();
                        if (response.isSuccess()) {
                            // Page 1 replaces the list contents, and later pages append to it.
                            if (pageNo == 1) {
                                orders.clear();
                            }
                            if (!CollectionUtils.isEmpty(response.getData())) {
                                orders.addAll(response.getData());
                            }
                            view.showList();
                        } else {
                            // The counter is rolled back after a failed load-more, so the next
                            // load-more asks for the same page again. For example, a failed page 4
                            // sets the counter back to 3.
                            if (!isRefresh) {
                                pageNo--;
                            }
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        view.hideLoading();
                        if (!isRefresh) {
                            pageNo--;
                        }
                        ErrorHandler.handle(throwable);
                    }
                });
    }
}
