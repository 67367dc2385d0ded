/*
 * Loads damaged-stock history one page of 20 at a time and keeps the records in `historyList`. The
 * activity's adapter displays this same list. `onCreate` starts with page 1 and a loading dialog.
 * Later refresh and load-more calls come from the activity. Each response clears or extends the
 * list, updates the current page and then asks the view to redraw. Both success and error paths
 * always dismiss the loading dialog and the refresh indicators first.
 */
package com.zenvelix.product.ui.stock.damaged.history;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.DamagedHistoryEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.DamagedHistoryRequest;
import unnamed.ListResponse;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;
import io.reactivex.functions.Consumer;

public class DamagedHistoryPresenter extends BusinessPresenter<DamagedHistoryContract.IView> implements DamagedHistoryContract.IPresenter {
    /**
     * Holds the last page that loaded successfully. It starts at 1, so the first load-more
     * requests page 2.
     */
    private int pageIndex = 1;

    public List<DamagedHistoryEntity> getHistoryList() {
        return historyList;
    }

    private List<DamagedHistoryEntity> historyList = new ArrayList<>();

    /**
     * refresh requests page 1. Otherwise the next page is requested. The page number is kept only
     * after a successful response. showProgress only decides whether the loading dialog is shown.
     */
    public void loadData(boolean refresh, boolean showProgress) {
        // For example, with `pageIndex` at 3, load-more requests page 4 and refresh requests page
        // 1. If page 4 fails, `pageIndex` stays 3, so the next load-more asks for page 4 again.
        final int page = refresh ? 1 : pageIndex + 1;
        if (showProgress) {
            view.showLoading();
        }
        // `bindUntilDestroy` ties the subscription to the view's lifetime, so results arriving
        // after the screen is destroyed are not delivered.
        RequestSchedulers.applySchedulersAndSubscribe(new DamagedHistoryRequest(page, 20).build(), view.bindUntilDestroy())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleResponse((ListResponse<DamagedHistoryEntity>) o);
                    }

                    public void handleResponse(ListResponse<DamagedHistoryEntity> damagedHistoryEntityListResponse) throws Exception {
                        view.hideLoading();
                        view.finishRefresh();
                        if (damagedHistoryEntityListResponse.isSuccess()) {
                            pageIndex = page;
                            if (refresh) {
                                // The list is cleared only once the refresh has succeeded, so a
                                // failed refresh keeps the old records on screen.
                                historyList.clear();
                            }
                            historyList.addAll(damagedHistoryEntityListResponse.getData());
                            // The newest record starts expanded after a refresh
                            if (refresh && historyList.size() > 0) {
                                historyList.get(0).isShowComplete = true;
                            }
                            view.notifyAdapter();
                        } else {
                            ToastHelper.showErrorToast(damagedHistoryEntityListResponse.getMessage());
                        }
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }

                    public void handleError(Throwable throwable) throws Exception {
                        view.hideLoading();
                        view.finishRefresh();
                        // If there is no throwable or its message is empty, a generic
                        // request-error string is shown instead.
                        if (throwable == null || TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        } else {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        }
                    }
                });
    }

    @Override
    public void onCreate(Bundle args) {
        // The first load shows the loading dialog, unlike the refresh and load-more calls made
        // from the activity.
        loadData(true, true);
    }
}
