package com.zenvelix.account.ui.dashboard.single.discount;

import android.os.Bundle;

import com.zenvelix.account.data.entity.DiscountDetailEntity;
import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.base.IBusinessPresenter;
import com.zenvelix.common.dialog.SelectDateDialog;

import io.reactivex.functions.Consumer;
import unnamed.BaseView;
import unnamed.ErrorHandler;
import unnamed.ObjectResponse;
import unnamed.DiscountDetailRequest;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

/**
 * 优惠券: the coupons used in a store's paid orders in the picked range; today until another range
 * is picked.
 */
public class DiscountPresenter extends BusinessPresenter<DiscountPresenter.DiscountView> implements IBusinessPresenter {

    public interface DiscountView extends BaseView {
        void showDiscount(DiscountDetailEntity discount);
    }

    /** Discount type of coupons. */
    private static final String COUPON = "2";

    private String storeId;
    /** Query range: 1 today, 2 last 7 days, 3 last 30 days, 4 the start and end dates. */
    private int queryRange = 1;
    private String startDate = "";
    private String endDate = "";

    @Override
    public void init(Bundle arguments) {
        super.init(arguments);
        storeId = arguments.getString("store_id");
    }

    /** Takes a range from SelectDateDialog: its quick choices up to 30 days as they are, the rest as dates. */
    public void setDateRange(int type, String start, String end) {
        queryRange = type <= SelectDateDialog.TYPE_LAST_30_DAYS ? type : 4;
        startDate = queryRange == 4 ? start : "";
        endDate = queryRange == 4 ? end : "";
    }

    public void loadDiscount() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new DiscountDetailRequest(COUPON, startDate, endDate, queryRange, storeId).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<DiscountDetailEntity>>() {
                    @Override
                    public void accept(ObjectResponse<DiscountDetailEntity> response) throws Exception {
                        view.hideLoading();
                        if (response.isSuccess() && response.getBody() != null) {
                            view.showDiscount(response.getBody());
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
