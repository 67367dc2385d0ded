/*
 * Loads the purchase history list one page at a time and keeps every loaded entry in a single list
 * that the view reads through getEntities. init reads the stock-in/stock-out flag from the
 * arguments, and afterInit then starts the first load, so the flag is set before any request is
 * sent. Each loadData call moves the page counter and requests 20 rows, filtered by the order
 * number set through setOrderNum. When the response arrives, the list is replaced for page 1 and
 * appended to for later pages. On failure, the page counter is moved back.
 */
package com.zenvelix.product.ui.stock.purchase.history.list;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.data.entity.PurchaseListEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ErrorHandler;
import unnamed.ToastHelper;
import unnamed.PurchaseEntryListRequest;
import io.reactivex.functions.Consumer;
import unnamed.CollectionUtils;
import unnamed.RequestSchedulers;
import unnamed.ListResponse;

/**
 * Loads the paged purchase history list.
 */
public class PurchaseListPresenter extends BusinessPresenter<PurchaseListContract.PurchaseListView> implements PurchaseListContract.IPresenter  {
    /**
     * The same list instance is kept for the presenter's whole life and is changed in place, so an
     * adapter holding it sees each update after notifyAdapter.
     */
    private List<PurchaseListEntity> entities = new ArrayList<>();
    private int page = 1;
    private String orderNum;
    private boolean putInStorage = true;

    public boolean isPutInStorage() {
        return putInStorage;
    }

    @Override
    public void init(Bundle args) {
        super.init(args);
        if (args != null) {
            // If the key is missing, the value stays true, which is stock-in mode.
            putInStorage = args.getBoolean("key_of_is_put_in_storage", true);
        }
    }

    @Override
    public void afterInit(Bundle args) {
        loadData(true, true);
    }

    public List<PurchaseListEntity> getEntities() {
        return entities;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public void loadData(boolean showLoading, boolean refresh) {
        // The request type is 0 in stock-in mode and 1 otherwise.
        int type = isPutInStorage() ? 0 : 1;
        if (showLoading) {
            view.showLoading();
        }
        // The counter changes before the request is built, so the request asks for the new page: a
        // refresh asks for page 1, and a load-more after page 2 asks for page 3.
        if(refresh){
            page = 1;
        }else{
            page++;
        }
        RequestSchedulers.applySchedulersAndSubscribe(new PurchaseEntryListRequest(orderNum, page, 20, type).build(), view.bindUntilDestroy()).subscribe(new Consumer<ListResponse<PurchaseListEntity>>() {
            @Override
            public void accept(ListResponse<PurchaseListEntity> response) throws Exception {
                view.hideLoading();
                view.finishLoad();
                if (response.isSuccess()) {
                    // Only page 1 clears old rows, so a refresh replaces the list while a
                    // load-more appends to it.
                    if (page == 1) {
                        entities.clear();
                    }
                    if (!CollectionUtils.isEmpty(response.getData())) {
                        entities.addAll(response.getData());
                    }
                    view.notifyAdapter();
                } else {
                    // Moving the counter back lets the next load-more ask for the same page again:
                    // if loading page 3 fails, page becomes 2 and the retry asks for 3. Page 1 is
                    // never lowered.
                    if (page > 1) {
                        page--;
                    }
                    ToastHelper.showErrorToast(response.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideLoading();
                view.finishLoad();
                // Network or parsing errors roll back the page in the same way as a failed
                // response.
                if (page > 1) {
                    page--;
                }
                ErrorHandler.handle(throwable);
            }
        });
    }
}
