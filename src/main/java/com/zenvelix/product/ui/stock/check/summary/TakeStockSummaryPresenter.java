/*
 * Loads the summary entity from the screen's start bundle and answers the view's questions about
 * it: the count per category and the entity id. It sends the commit request for the take and, on
 * success, clears the local take state and tells the view to move on. It also sends a cancel
 * request whose result is ignored, and clears local state on request. Every method guards against
 * a missing entity, so with no bundle nothing is shown and nothing is sent.
 */
package com.zenvelix.product.ui.stock.check.summary;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.TakeStockSummaryEntity;

import java.util.HashMap;

import unnamed.CancelInventoryRequest;
import unnamed.CommitInventoryRequest;
import io.reactivex.functions.Consumer;
import unnamed.ErrorReporter;
import unnamed.JsonUtils;
import unnamed.LogUtil;
import unnamed.ObjectResponse;
import unnamed.RequestSchedulers;
import unnamed.TakeStockCache;
import unnamed.TakeStockManager;
import unnamed.ToastHelper;

public class TakeStockSummaryPresenter extends BusinessPresenter<TakeStockSummaryContract.View> implements
        TakeStockSummaryContract.IPresenter {

    /**
     * Null until onCreate finds it in the bundle; it is never replaced afterwards.
     */
    private TakeStockSummaryEntity summaryEntity;

    @Override
    public void onCreate(Bundle bundle) {
        if (bundle != null) {
            // Read under the key "summaryEntity"; a null bundle or a missing entry leaves the
            // screen without counts.
            summaryEntity = (TakeStockSummaryEntity) bundle.getSerializable("summaryEntity");
            if (summaryEntity != null) {
                view.setViewShow(summaryEntity);
            }
        }
    }

    /**
     * Maps a category constant to its count, for example TYPE_LITTLE gives summaryEntity.loss; an
     * unknown type or a missing entity gives 0.
     */
    public int getNumByType(int type) {
        if (summaryEntity == null) {
            return 0;
        }
        switch (type) {
            case TakeStockSummaryEntity.TYPE_EQUALLY:
                return summaryEntity.no_difference;
            case TakeStockSummaryEntity.TYPE_MORE:
                return summaryEntity.surplus;
            case TakeStockSummaryEntity.TYPE_LITTLE:
                return summaryEntity.loss;
            case TakeStockSummaryEntity.TYPE_LOSS:
                return summaryEntity.missed;
            default:
                return 0;
        }
    }

    public void submitTakeStock(int type) {
        if (summaryEntity == null) {
            return;
        }
        view.showLoading();

        // The map is sent only with error reports, as JSON, and never goes into the request
        // itself.
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", summaryEntity.id);
        // Type 1 records the first label; any other value records the second.
        param.put("type", type == 1 ? "直接提交" : "置零提交");

        CommitInventoryRequest commitInventoryRequest = new CommitInventoryRequest(summaryEntity.id, type);
        RequestSchedulers.applySchedulersAndSubscribe(commitInventoryRequest.build(),
                view.bindUntilDestroy()).subscribe(new Consumer<ObjectResponse<Object>>() {
            @Override
            public void accept(ObjectResponse<Object> response) throws Exception {
                // Loading is hidden first on both the success and error paths, so a failed request
                // does not leave the spinner up.
                view.hideLoading();
                if (response.isSuccess()) {
                    ToastHelper.showSuccessToast(R.string.product_take_stock_success);
                    // Local state is cleared only after the server accepts the take, so a failed
                    // submit can still be retried with the saved counts.
                    TakeStockCache.clearSavedState();
                    TakeStockManager.getInstance().clear();
                    view.openSettingActivity();
                } else {
                    ToastHelper.showErrorToast(response.getMessage());
                    // The report carries the code and message joined by "----" along with the JSON
                    // request parameters.
                    ErrorReporter.reportBusinessError("TakeStockSummaryPresent",
                            response.getCode() + "----" + response.getMessage(),
                            JsonUtils.toJson(param), "", "app_error_stock_take");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideLoading();
                // Falls back to a generic error text when the throwable has no message.
                if (throwable != null
                        && !TextUtils.isEmpty(throwable.getMessage())) {
                    ToastHelper.showErrorToast(throwable.getMessage());
                } else {
                    ToastHelper.showErrorToast(R.string.product_request_error);
                }
                ErrorReporter.reportBusinessError("TakeStockSummaryPresent", throwable.getMessage(),
                        JsonUtils.toJson(param), "", "app_error_stock_take");
            }
        });
    }

    /**
     * Asks the server to cancel this summary without waiting: a successful reply is ignored and a
     * failure is only logged, so the caller may finish the screen at once.
     */
    public void clearSummary() {
        if (summaryEntity == null) {
            return;
        }
        CancelInventoryRequest request = new CancelInventoryRequest(summaryEntity.id);
        RequestSchedulers.applySchedulersAndSubscribe(request.build(),
                view.bindUntilDestroy()).subscribe(new Consumer<ObjectResponse<Object>>() {
            @Override
            public void accept(ObjectResponse<Object> response) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                LogUtil.d(throwable);
            }
        });
    }

    /**
     * Clears only local state, the same two calls the successful submit makes; the server is
     * untouched.
     */
    public void clearCache() {
        TakeStockCache.clearSavedState();
        TakeStockManager.getInstance().clear();
    }

    public String getEntityId() {
        if (summaryEntity == null) {
            // An empty id is what the product screens receive when no entity was loaded.
            return "";
        }
        return summaryEntity.id;
    }
}
