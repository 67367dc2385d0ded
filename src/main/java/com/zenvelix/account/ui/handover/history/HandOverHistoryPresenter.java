/*
 * Loads hand-over history twenty entries per page and keeps the accumulated entries in one list
 * that the screen's adapter displays. loadHistory picks the page number and subscribes to the
 * request bound to the view. On success it either replaces or extends the list, then tells the
 * view to redraw. Every outcome, whether success, error response or exception, hides loading and
 * stops the refresh indicators.
 */
package com.zenvelix.account.ui.handover.history;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.HandOverEntity;
import com.zenvelix.common.base.BusinessPresenter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import unnamed.ListResponse;
import unnamed.PageRequestBuilder;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

public class HandOverHistoryPresenter extends BusinessPresenter<HandOverHistoryContract.HistoryView> implements HandOverHistoryContract.IPresenter {
    /**
     * Last page that loaded successfully. It starts at 1, so a load-more before any refresh asks
     * for page 2.
     */
    private int page = 1;
    /**
     * Shared with the activity and adapter, which only read it; it changes only in the success
     * callback, and each change is followed by notifyAdapter.
     */
    private List<HandOverEntity> entries = new ArrayList<>();

    @Override
    public void init(Bundle bundle) {

    }

    public List<HandOverEntity> getEntries() {
        return entries;
    }

    /**
     * refresh resets to page one and replaces entries on success; otherwise the next page is
     * appended. The page counter moves only once a page has loaded, so a failed load-more asks for
     * that page again next time.
     */
    public void loadHistory(boolean refresh, boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        // Example: once pages 1 and 2 have loaded, page is 2, so a load-more requests 3. A refresh
        // requests 1 but leaves page unchanged until that request succeeds.
        final int requestPage = refresh ? 1 : page + 1;
        // 20 is the page size passed with the page number.
        RequestSchedulers.applySchedulersAndSubscribe(new PageRequestBuilder(requestPage, 20).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<HandOverEntity>>() {
                    @Override
                    public void accept(ListResponse<HandOverEntity> response) throws Exception {
                        view.hideLoading();
                        view.finishRefresh();
                        // A response with null data counts as a failure: entries and page stay as
                        // they were and the server message is toasted.
                        if (response.isSuccess() && response.getData() != null) {
                            if (refresh) {
                                entries.clear();
                            }
                            entries.addAll(response.getData());
                            page = requestPage;
                            view.notifyAdapter();
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        view.finishRefresh();
                        // Falls back to the generic request-error string when the throwable is
                        // null or has an empty message.
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.common_request_error);
                        }
                    }
                });
    }
}
