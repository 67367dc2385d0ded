/*
 * Search presenter for product management. It reuses the base search flow and its products list,
 * leaves the loaded-products hook empty, and adds a price update for a single result row.
 */
package com.zenvelix.product.ui.product.manage.search;

import io.reactivex.functions.Consumer;

import android.text.TextUtils;

import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.ui.search.BaseProductSearchPresenter;

import java.util.List;

import unnamed.ObjectResponse;
import unnamed.ProductPriceUpdateRequest;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

public class ManageQuerySearchPresenter extends BaseProductSearchPresenter<ManageQuerySearchContract.ManageQuerySearchView> implements ManageQuerySearchContract.IPresenter {

    @Override
    public void onProductsLoaded(List<ProductEntity> datas) {
        // 无需额外处理
    }

    public void updateProductPrice(final int position, final String price) {
        view.showLoading();
        // position indexes the base presenter's products list, the same list the activity's rows
        // come from.
        ProductPriceUpdateRequest request = new ProductPriceUpdateRequest(products.get(position).product_id, price);
        RequestSchedulers.applySchedulersAndSubscribe(request.build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<Object>>() {
                    @Override
                    public void accept(ObjectResponse<Object> response) throws Exception {
                        view.hideLoading();
                        // The local price changes only after the server accepts it, and only that
                        // row is refreshed.
                        if (response.isSuccess()) {
                            products.get(position).price = price;
                            view.notifyProductAdapterByPosition(position);
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // Prefers the throwable's own message and falls back to a generic string
                        // resource.
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        }
                    }
                });
    }

}
