/*
 * Runs keyword searches over orders for the search screen, one 20-item page at a time, and keeps
 * the results in one list that the screen's adapter uses. loadOrders moves the page counter, sends
 * the keyword with empty date and type filters, merges the response and calls the view back. A
 * failed load-more moves the counter back so the same page is requested again.
 */
package com.zenvelix.product.ui.order.pospal.list.search;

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
 * 订单搜索页Presenter
 *
 */
public class POrderSearchPresenter extends BusinessPresenter<POrderSearchContract.SearchView> implements POrderSearchContract.IPresenter {

    // 全部
    private List<OrderEntity> orders = new ArrayList<>();
    private int pageNo = 1;
    /**
     * The screen sets this before each new search; it stays empty until then.
     */
    private String keyword = "";

    @Override
    public void onCreate(Bundle outState) {

    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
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
        if (!refresh) {
            pageNo++;
        } else {
            // A refresh restarts at page 1, and a load-more advances the counter, for example from
            // 1 to 2, before the request is built.
            pageNo = 1;
        }

        RequestSchedulers.applySchedulersAndSubscribe(new PospalOrderListRequest(pageNo, 20, keyword, "", "", "").build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<OrderEntity>>() {
                    @Override
                    public void accept(ListResponse<OrderEntity> response) throws Exception {
                        if (showLoading) {
                            view.hideLoading();
                        }
                        view.finishLoad();
                        if (response.isSuccess()) {
                            // A first-page response replaces the earlier results, so a new search
                            // does not add to the previous search's orders.
                            if (pageNo == 1) {
                                orders.clear();
                            }
                            if (!CollectionUtils.isEmpty(response.getData())) {
                                orders.addAll(response.getData());
                                // Refresh and load-more are switched on only once a page returns
                                // orders, so an empty first search leaves them off.
                                view.setRefreshLayoutStatus(true);
                            }
                            view.notifyAdapter();
                        } else {
                            // This undoes the increment: a failed page 2 leaves the counter at 1,
                            // and the next load-more retries page 2.
                            if (!refresh) {
                                pageNo--;
                            }
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        view.finishLoad();
                        if (!refresh) {
                            pageNo--;
                        }
                        ErrorHandler.handle(throwable);
                    }
                });

    }
}
