/*
 * Loads stores one page at a time through TransferStoreRequest and appends them to a single list
 * that the view's adapter shares; a page 1 result replaces the list. pageNo is advanced before
 * each request and stepped back when a later page fails, so the next load-more retries that same
 * page. As each page arrives, the store whose name matches the passed name has its check flag set.
 */
package com.zenvelix.product.ui.stock.transfer.store;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.data.entity.TransferStoreEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.TransferStoreEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import unnamed.CollectionUtils;
import unnamed.ErrorHandler;
import unnamed.ListResponse;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;
import unnamed.TransferStoreRequest;

/**
 * Pages through the stores a transfer can go to, 20 at a time, filtered by name or number. The
 * store passed in as "store_name" is ticked.
 */
public class TransferStoreSelectPresenter extends BusinessPresenter<TransferStoreSelectContract.TransferStoreSelectView> implements TransferStoreSelectContract.IPresenter {
    private static final int PAGE_SIZE = 20;

    private String selectedName;
    /**
     * The keyword stays empty until search is called, and later refreshes and load-more requests
     * keep the last keyword.
     */
    private String keyword = "";
    private int pageNo = 1;
    /**
     * The same list instance is handed to the adapter, so it is cleared and appended in place and
     * never replaced.
     */
    private List<TransferStoreEntity> stores = new ArrayList<>();

    @Override
    public void init(Bundle extras) {
        super.init(extras);
        if (extras != null) {
            selectedName = extras.getString("store_name");
        }
    }

    @Override
    public void afterInit(Bundle extras) {
        loadStores(true, true);
    }

    public List<TransferStoreEntity> getStores() {
        return stores;
    }

    public void search(String keyword) {
        this.keyword = keyword;
        loadStores(true, true);
    }

    public void loadStores(boolean showLoading, boolean refresh) {
        if (showLoading) {
            view.showLoading();
        }
        // Example: after pages 1 and 2, load-more asks for page 3, while a refresh goes back to
        // page 1.
        pageNo = refresh ? 1 : pageNo + 1;
        RequestSchedulers.applySchedulersAndSubscribe(new TransferStoreRequest(pageNo, PAGE_SIZE, keyword).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<TransferStoreEntity>>() {
                    @Override
                    public void accept(ListResponse<TransferStoreEntity> response) throws Exception {
                        view.hideLoading();
                        if (!response.isSuccess()) {
                            // This undoes the advance so that load-more retries the failed page.
                            // Page 1 stays 1, since a refresh always asks for page 1.
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            view.finishLoad(false);
                            ToastHelper.showErrorToast(response.getMessage());
                            return;
                        }
                        // Only a successful page 1 clears the list, so the old results stay
                        // visible until the new ones arrive.
                        if (pageNo == 1) {
                            stores.clear();
                        }
                        List<TransferStoreEntity> page = response.getData();
                        if (!CollectionUtils.isEmpty(page)) {
                            for (TransferStoreEntity store : page) {
                                // Stores are matched by name, not by id. An empty or absent
                                // selected name ticks no store.
                                store.check = !TextUtils.isEmpty(selectedName) && selectedName.equals(store.store_name);
                            }
                            stores.addAll(page);
                        }
                        // A page shorter than 20, including an empty or null page, means there are
                        // no more pages. A page of exactly 20 leaves load-more on, even if the
                        // next page turns out to be empty.
                        view.finishLoad(page == null || page.size() < PAGE_SIZE);
                        view.notifyAdapter();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        view.finishLoad(false);
                        ErrorHandler.handle(throwable);
                    }
                });
    }

    /**
     * Hands the chosen store to the create screen.
     */
    public void selectStore(int position) {
        if (position >= 0 && position < stores.size()) {
            TransferStoreEntity store = stores.get(position);
            EventManager.getInstance().postTransferStoreEvent(new TransferStoreEvent(store.id, store.store_name));
        }
    }
}
