/*
 * Loads order lists one page at a time for a list screen, filtered by a date range and by a type
 * that comes from the launch extras. setDateRange and init supply the filters. loadOrders sends a
 * 20-item page request, merges the result into the orders list and tells the view to redraw
 * through showOrders. The page counter moves before each request and moves back when a load-more
 * fails, so the next load-more asks for the same page again.
 */
package com.zenvelix.product.ui.order.pospal.list;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.data.entity.OrderEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import io.reactivex.functions.Consumer;
import unnamed.ErrorHandler;
import unnamed.ListResponse;
import unnamed.PospalOrderListRequest;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

/**
 * 订单列表Presenter
 *
 */
public class POrderListPresenter extends BusinessPresenter<POrderListContract.View> implements POrderListContract.IPresenter {

    // 全部订单
    private List<OrderEntity> orders = new ArrayList<>();
    private int pageNo = 1;
    /**
     * These are empty by default, so a request made before setDateRange sends empty dates.
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * This stays null unless init receives extras, and it is passed unchanged as the request's
     * type filter.
     */
    private String type;

    public void setDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void init(Bundle extras) {
        super.init(extras);
        if (extras != null) {
            type = extras.getString("type");
        }
    }

    @Override
    public void onCreate(Bundle outState) {

    }

    public List<OrderEntity> getOrders() {
        return orders;
    }

    /**
     * 加载订单列表
     *
     * @param showLoading 是否显示loading
     * @param refresh     是否从第一页重新加载
     */
    public void loadOrders(boolean showLoading, boolean refresh) {
        if (showLoading) {
            view.showLoading();
        }
        // A refresh restarts at page 1; otherwise the counter moves on, for example from 2 to 3,
        // before the request is built.
        if (!refresh) {
            pageNo++;
        } else {
            pageNo = 1;
        }
        // Dots become hyphens, so yyyy.MM.dd is sent as yyyy-MM-dd. The fields are overwritten, so
        // later calls already see the converted value.
        startDate = startDate.replaceAll("\\.", "-");
        endDate = endDate.replaceAll("\\.", "-");

        RequestSchedulers.applySchedulersAndSubscribe(new PospalOrderListRequest(pageNo, 20, "", startDate, endDate, type).build(),view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<OrderEntity>>() {
                    @Override
                    public void accept(ListResponse<OrderEntity> response) throws Exception {
                        if (showLoading) {
                            view.hideLoading();
                        }
                        view.finishRefreshing();
                        if (response.isSuccess()) {
                            // The field is read when the response arrives, so a first-page result
                            // replaces the list and later pages are appended.
                            if (pageNo == 1) {
                                orders.clear();
                            }
                            if (!CollectionUtils.isEmpty(response.getData())) {
                                orders.addAll(response.getData());
                            }
                            view.showOrders();
                        } else {
                            // This undoes the earlier increment: a failed load of page 3 sets the
                            // counter back to 2, so the next load-more asks for page 3 again.
                            if (!refresh) {
                                pageNo--;
                            }
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Unlike the success path, this hides the loading indicator whether or not
                        // it was shown.
                        view.hideLoading();
                        view.finishRefreshing();
                        if (!refresh) {
                            pageNo--;
                        }
                        ErrorHandler.handle(throwable);
                    }
                });

    }

}
