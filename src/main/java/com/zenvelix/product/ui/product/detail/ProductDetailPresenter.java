/*
 * Loads one product by the id in the creation bundle, syncs its selection state with the cart
 * manager and hands it to the view. Later plus and minus clicks go through the cart manager and
 * refresh only the count.
 */
package com.zenvelix.product.ui.product.detail;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;

import unnamed.ObjectResponse;
import unnamed.ProductDetailRequest;
import unnamed.RequestSchedulers;
import unnamed.ShopCartManager;
import unnamed.ToastHelper;

/**
 * 商品详情
 */
public class ProductDetailPresenter extends BusinessPresenter<ProductDetailContract.ProductDetailView>
        implements ProductDetailContract.IPresenter {

    /**
     * Read from the "productId" extra and null when it is absent. The activity also sends it in
     * its analytics events.
     */
    private String productId;
    /**
     * Set only after a successful response with a non-null body. Until then changeCartNum ignores
     * every call.
     */
    private ProductEntity productEntity;

    @Override
    public void onCreate(Bundle bundle) {
        // A null bundle leaves productId null and skips loading.
        if (bundle != null) {
            productId = bundle.getString("productId");
            //加载商品
            loadProduct();
        }
    }

    public String getProductId() {
        return productId;
    }

    /**
     * 改变拿货数量
     */
    public void changeCartNum(boolean num) {
        if (productEntity == null) {
            return;
        }
        // num is true for the plus button and false for minus. The manager's result decides
        // whether the view is refreshed, and the success toast appears only when adding.
        boolean needChange = ShopCartManager.getInstance().changeSelectedNum(true, productEntity, num);
        if (needChange) {
            view.showSelectNum(productEntity);
            if (num) {
                ToastHelper.showNormalToast(R.string.product_add_cart_one_success);
            }
        }
    }

    private void loadProduct() {
        // No id means no request and no loading indicator.
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        //加载商品信息
        view.showLoading();
        //绑定生命周期
        RequestSchedulers.applySchedulersAndSubscribe(new ProductDetailRequest(productId).build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<ProductEntity>>() {
                    @Override
                    public void accept(ObjectResponse<ProductEntity> productEntityObjectResponse) throws Exception {
                        view.hideLoading();
                        if (productEntityObjectResponse.isSuccess()) {
                            // A successful response with a null body hides the loading indicator
                            // but shows nothing and no toast.
                            if (productEntityObjectResponse.getBody() != null) {
                                productEntity = productEntityObjectResponse.getBody();
                                // The selection is refreshed from the cart before display, so the
                                // shown count matches the cart.
                                ShopCartManager.getInstance().refreshSelection(productEntity);
                                view.showProductShow(productEntity);
                            }
                        } else {
                            ToastHelper.showErrorToast(productEntityObjectResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // A null throwable or an empty message falls back to the generic
                        // request-error string.
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        }
                    }
                });
    }
}
