package com.zenvelix.account.ui.dashboard.single;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.base.IBusinessPresenter;
import com.zenvelix.common.dialog.SelectDateDialog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import unnamed.BaseView;
import unnamed.ErrorHandler;
import unnamed.ObjectResponse;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

/**
 * A list tab of a store's dashboard: its figures for the range picked, today until another range is
 * picked.
 */
public abstract class DashboardListPresenter<E> extends BusinessPresenter<DashboardListPresenter.ListView<E>> implements IBusinessPresenter {

    public interface ListView<E> extends BaseView {
        void show(E result);
    }

    /**
     * This is set in init; a load before init would send a null store id.
     */
    private String storeId;
    /** Query range: 1 today, 2 last 7 days, 3 last 30 days, 4 the start and end dates. */
    private int queryRange = 1;
    /**
     * The dates stay empty unless queryRange is 4, so quick ranges send no dates.
     */
    private String startDate = "";
    private String endDate = "";

    @Override
    public void init(Bundle arguments) {
        super.init(arguments);
        // This reads the key that forStore writes, so the arguments must be set before init.
        storeId = arguments.getString("store_id");
    }

    /** Takes a range from SelectDateDialog: its quick choices up to 30 days as they are, the rest as dates. */
    public void setDateRange(int type, String start, String end) {
        // Types up to TYPE_LAST_30_DAYS pass through as they are, and any later type becomes 4. So
        // a three-day custom pick becomes 4 and keeps its dates, while a quick choice clears the
        // dates.
        queryRange = type <= SelectDateDialog.TYPE_LAST_30_DAYS ? type : 4;
        startDate = queryRange == 4 ? start : "";
        endDate = queryRange == 4 ? end : "";
    }

    /** The tab's request for the range and store. */
    protected abstract Observable<ObjectResponse<E>> request(String startDate, String endDate, int queryRange, String storeId);

    public void load() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(request(startDate, endDate, queryRange, storeId), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<E>>() {
                    @Override
                    public void accept(ObjectResponse<E> response) throws Exception {
                        // Loading hides on every outcome; a failure keeps the previous rows and
                        // toasts the message.
                        view.hideLoading();
                        if (response.isSuccess() && response.getBody() != null) {
                            // A null body counts as failure, so show never gets null.
                            view.show(response.getBody());
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        ErrorHandler.handle(throwable);
                    }
                });
    }
}
