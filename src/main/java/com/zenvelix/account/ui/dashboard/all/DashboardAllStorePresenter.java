/*
 * Fetches the stores whose dashboard the staff member may see and keeps them in one list that the
 * view reads through getStores. loadStores shows the loading state and runs the request. On
 * success it replaces the list and calls showStores; otherwise it shows the error. Every path
 * hides the loading state again.
 */
package com.zenvelix.account.ui.dashboard.all;

import com.zenvelix.account.data.entity.DashboardOwnStoreEntity;
import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.base.IBusinessPresenter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;
import unnamed.BaseView;
import unnamed.DashboardStoreRequest;
import unnamed.ErrorHandler;
import unnamed.ListResponse;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

/**
 * Loads the stores whose dashboard the staff member may see.
 */
public class DashboardAllStorePresenter extends BusinessPresenter<DashboardAllStorePresenter.StoreView> implements IBusinessPresenter {

    public interface StoreView extends BaseView {
        void showStores();
    }

    /**
     * Final and shared with the view's adapter, so it is refilled in place rather than replaced.
     */
    private final List<DashboardOwnStoreEntity> stores = new ArrayList<>();

    public List<DashboardOwnStoreEntity> getStores() {
        return stores;
    }

    public void loadStores() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new DashboardStoreRequest().build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<DashboardOwnStoreEntity>>() {
                    @Override
                    public void accept(ListResponse<DashboardOwnStoreEntity> response) throws Exception {
                        view.hideLoading();
                        // A failed response or a null data list leaves the previous stores as they
                        // were and shows the server's message instead.
                        if (response.isSuccess() && response.getData() != null) {
                            stores.clear();
                            stores.addAll(response.getData());
                            view.showStores();
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // A request error, unlike a failed response, goes to the shared error
                        // handler rather than a toast.
                        ErrorHandler.handle(throwable);
                    }
                });
    }
}
