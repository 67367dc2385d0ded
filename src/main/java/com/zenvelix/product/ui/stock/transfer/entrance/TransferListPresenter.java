/*
 * Loads one tab's transfer orders page by page into a list shared with the fragment's adapter,
 * using the tab type, the optional date range and a fixed page size of 20. Every success and every
 * failure ends the spinners. Success refreshes the view; a failed load-more rolls the page counter
 * back, and a "401" code shows the permission placeholder. init subscribes to transfer-success
 * events so that a newly created transfer reloads page 1, and detachView disposes that
 * subscription.
 */
package com.zenvelix.product.ui.stock.transfer.entrance;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.data.entity.TransferListEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.TransferSuccessEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import unnamed.CollectionUtils;
import unnamed.ErrorHandler;
import unnamed.ListResponse;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;
import unnamed.TransferListRequest;

public class TransferListPresenter extends BusinessPresenter<TransferListContract.IView> implements TransferListContract.IPresenter {
    /**
     * The tab index string from the arguments, "0" or "1"; it stays null when no bundle arrived.
     */
    private String type;
    private int pageSize = 20;
    /**
     * Page of the latest request; it is advanced before the request and rolled back if a load-more
     * fails.
     */
    private int pageNum = 1;
    private List<TransferListEntity> entities = new ArrayList<>();

    /**
     * 开始时间
     */
    private String startDate = "";
    /**
     * 结束时间
     */
    private String endDate = "";
    private CompositeDisposable disposables = new CompositeDisposable();

    public String getType() {
        return type;
    }

    public void setDateRange(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    @Override
    public void init(Bundle bundle) {
        super.init(bundle);
        if (bundle != null) {
            // This is the same key TransferActivity writes into each fragment's arguments.
            type = bundle.getString("type");
        }
        //创建调货后刷新列表
        EventManager.getInstance().subscribeTransferSuccessEvent(new Consumer<TransferSuccessEvent>() {
            @Override
            public void accept(TransferSuccessEvent event) throws Exception {
                // Reloads page 1 without the loading dialog, using whatever date range is
                // currently set.
                loadData(false, true);
            }
        }).addTo(disposables);
    }

    public List<TransferListEntity> getEntities() {
        return entities;
    }

    public void loadData(boolean showLoading, boolean refresh) {
        if (showLoading) {
            view.showLoading();
        }
        // Example: after pages 1 to 3 have loaded, load more asks for page 4; a refresh asks for
        // page 1, and its reply clears the list before adding rows.
        if (refresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        // The regex escapes the dot, so each '.' in the dates becomes '-' before sending; empty
        // strings stay empty.
        startDate = startDate.replaceAll("\\.", "-");
        endDate = endDate.replaceAll("\\.", "-");

        // The tab ("0" in, "1" out) asks for its bill type: 3 incoming, 2 outgoing.
        TransferListRequest request = new TransferListRequest(pageNum, pageSize, startDate, endDate, "1".equals(type) ? "2" : "3");
        RequestSchedulers
                .applySchedulersAndSubscribe(request.build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<TransferListEntity>>() {
                    @Override
                    public void accept(ListResponse<TransferListEntity> response) throws Exception {
                        if (showLoading) {
                            view.hideLoading();
                        }
                        view.stopRefreshing();
                        if (response.isSuccess()) {
                            // Only a page-1 reply replaces the list; other pages append. An empty
                            // or null page adds nothing but still calls showEmpty, which refreshes
                            // the adapter.
                            if (pageNum == 1) {
                                entities.clear();
                            }
                            if (!CollectionUtils.isEmpty(response.getData())) {
                                entities.addAll(response.getData());
                            }
                            view.showEmpty();
                        } else {
                            // A failed refresh keeps page 1. A failed load-more returns to the
                            // last page that loaded, so the next load-more retries the page that
                            // failed.
                            if (!refresh) {
                                pageNum--;
                            }
                            if("401".equals(response.getCode())){
                                view.showPermissionDenied();
                            }
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (!refresh) {
                            pageNum--;
                        }
                        // Unlike the success path, this hides the loading dialog even when none
                        // was shown.
                        view.hideLoading();
                        view.stopRefreshing();
                        ErrorHandler.handle(throwable);

                    }
                });
    }

    @Override
    public void detachView() {
        // Disposing the event subscription stops reloads once the view is gone.
        disposables.dispose();
        super.detachView();
    }
}
