/*
 * Loads stock check history from the server twenty records per page into one list that the
 * fragment's adapter displays. A refresh resets to page 1 and replaces the list; a load-more
 * appends the next page. Each outcome hides loading and stops the refresh layout, and failures
 * show an error toast.
 */
package com.zenvelix.product.ui.stock.check.history;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.StockCheckHistoryEntity;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import unnamed.ListResponse;
import unnamed.RequestSchedulers;
import unnamed.StockCheckHistoryListRequest;
import unnamed.ToastHelper;

public class StockCheckHistoryPresenter extends BusinessPresenter<StockCheckHistoryContract.View> implements StockCheckHistoryContract.IPresenter {
    private int pageNum = 1;
    /**
     * Shared with the adapter by reference; here it is only cleared and appended to, never
     * reassigned.
     */
    private List<StockCheckHistoryEntity> entities = new ArrayList<>();

    public List<StockCheckHistoryEntity> getEntities() {
        return entities;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Only this first load shows the loading view.
        loadData(true, true);
    }

    public void loadData(final boolean isRefresh, boolean isShowLoading) {
        if (isRefresh) {
            pageNum = 1;
        } else {
            // The page number goes up before the request and is rolled back on failure, so a
            // failed load-more asks for the same page on the next try.
            pageNum++;
        }
        if (isShowLoading) {
            view.showLoading();
        }
        // Asks for page pageNum with a page size of 20; after a refresh and three load-mores that
        // is page 4.
        RequestSchedulers.applySchedulersAndSubscribe(new StockCheckHistoryListRequest(pageNum, 20).build(), view.bindUntilDestroy()).subscribe(new Consumer<ListResponse<StockCheckHistoryEntity>>() {
            @Override
            public void accept(ListResponse<StockCheckHistoryEntity> response) throws Exception {
                view.hideLoading();
                view.finishRefreshLoad();
                // A success flag with null data counts as a failure and takes the toast path.
                if (response.isSuccess() && response.getData() != null) {
                    // Clearing only once new data arrives keeps the old rows on screen if a
                    // refresh fails.
                    if (isRefresh) {
                        entities.clear();
                    }
                    entities.addAll(response.getData());
                    view.notifyDataChanged();
                } else {
                    if (!isRefresh) {
                        pageNum--;
                    }
                    ToastHelper.showErrorToast(response.getMessage());
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable e) throws Exception {
                view.hideLoading();
                view.finishRefreshLoad();
                if (!isRefresh) {
                    pageNum--;
                }
                // Falls back to the generic request error string when the throwable is null or has
                // no message.
                if (null != e && !TextUtils.isEmpty(e.getMessage())) {
                    ToastHelper.showErrorToast(e.getMessage());
                } else {
                    ToastHelper.showErrorToast(R.string.product_request_error);
                }
            }
        });
    }
}
