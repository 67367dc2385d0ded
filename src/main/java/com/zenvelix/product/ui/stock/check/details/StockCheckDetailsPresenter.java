/*
 * Serves the stock-take record screen: onCreate starts two independent requests, one for the
 * record header and one for the first page of products of the current result type. Product pages
 * build up in one list that the view shares through getItems and redraws after notifyAdapter. A
 * refresh or selectType restarts from page 1 and replaces the list, while a load-more appends the
 * next page.
 */
package com.zenvelix.product.ui.stock.check.details;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.data.entity.StockCheckHistoryEntity;
import com.zenvelix.product.data.entity.StockCheckProductDetailsEntity;
import com.zenvelix.product.data.entity.TakeStockSummaryEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import unnamed.CollectionUtils;
import unnamed.ErrorHandler;
import unnamed.ListResponse;
import unnamed.ObjectResponse;
import unnamed.RequestSchedulers;
import unnamed.StockCheckHistoryRequest;
import unnamed.StockCheckItemRequest;
import unnamed.ToastHelper;

/**
 * Loads one stock-take record: its main figures once, and its products of the chosen result type
 * (the summary's codes: 1 equal, 2 surplus, 3 shortage, 4 missed) page by page, 20 per page.
 */
public class StockCheckDetailsPresenter extends BusinessPresenter<StockCheckDetailsContract.IView> implements StockCheckDetailsContract.IPresenter {

    /**
     * Stays null if init receives no extras.
     */
    private String id;
    private int type = TakeStockSummaryEntity.TYPE_EQUALLY;
    /**
     * Last page requested; it is advanced before each request and stepped back when a load-more
     * fails.
     */
    private int pageNo = 1;
    /**
     * The same list instance for the presenter's whole life, so whoever holds it through getItems
     * sees the changes made in place.
     */
    private List<StockCheckProductDetailsEntity> items = new ArrayList<>();

    @Override
    public void init(Bundle extras) {
        if (extras != null) {
            id = extras.getString("id");
        }
    }

    @Override
    public void onCreate(Bundle extras) {
        loadMain();
        loadItems(true, true);
    }

    public List<StockCheckProductDetailsEntity> getItems() {
        return items;
    }

    /**
     * Any type, even the current one, reloads page 1 with the loading indicator.
     */
    public void selectType(int type) {
        this.type = type;
        loadItems(true, true);
    }

    private void loadMain() {
        RequestSchedulers.applySchedulersAndSubscribe(new StockCheckHistoryRequest(id).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<StockCheckHistoryEntity>>() {
                    @Override
                    public void accept(ObjectResponse<StockCheckHistoryEntity> response) throws Exception {
                        // A success with no body leaves the header unchanged and shows nothing;
                        // only a failed response shows its message.
                        if (response.isSuccess() && response.getBody() != null) {
                            view.setHeader(response.getBody());
                        } else if (!response.isSuccess()) {
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ErrorHandler.handle(throwable);
                    }
                });
    }

    public void loadItems(boolean showLoading, final boolean isRefresh) {
        if (showLoading) {
            view.showLoading();
        }
        // For example, after pages 1 and 2 have loaded, a load-more asks for page 3; if it fails,
        // pageNo returns to 2 so the next attempt asks for page 3 again.
        pageNo = isRefresh ? 1 : pageNo + 1;
        RequestSchedulers.applySchedulersAndSubscribe(new StockCheckItemRequest(pageNo, 20, id, String.valueOf(type)).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<StockCheckProductDetailsEntity>>() {
                    @Override
                    public void accept(ListResponse<StockCheckProductDetailsEntity> response) throws Exception {
                        // hideLoading and finishLoad run for every outcome, even when showLoading
                        // was false, so the loading indicator and the refresh layout are stopped.
                        view.hideLoading();
                        view.finishLoad();
                        if (response.isSuccess()) {
                            // The list is cleared only once a refresh succeeds, so the old rows
                            // stay visible during the request and after a failed refresh.
                            if (isRefresh) {
                                items.clear();
                            }
                            // An empty or null page adds nothing but still triggers a redraw.
                            if (!CollectionUtils.isEmpty(response.getData())) {
                                items.addAll(response.getData());
                            }
                            view.notifyAdapter();
                        } else {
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
                        view.finishLoad();
                        if (!isRefresh) {
                            pageNo--;
                        }
                        ErrorHandler.handle(throwable);
                    }
                });
    }
}
