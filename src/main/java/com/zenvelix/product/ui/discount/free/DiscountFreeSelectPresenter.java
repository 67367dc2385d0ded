/*
 * Runs a gift-pick screen for one discount. It pages through the products the discount allows,
 * lets the user raise or lower a pick count per product, and submits the picks to get the gift
 * money. Picks live in selectedProducts, keyed by product id, and each loaded ProductEntity
 * mirrors its pick in selectHeNum. applySelectedNums copies counts from the map to the rows, and
 * syncSelectedProduct copies one row back to the map. afterInit must run first: it restores the
 * discount and earlier picks, loads page one and subscribes to pick maps posted by other screens.
 * confirmSelect posts the result and a page-close event, then closes the screen.
 */
package com.zenvelix.product.ui.discount.free;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.DiscountEntity;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.data.entity.RequestProduct;
import com.zenvelix.product.event.DiscountFreeProductEvent;
import com.zenvelix.product.event.DiscountPageCloseEvent;
import com.zenvelix.product.event.DiscountSelectEvent;
import com.zenvelix.product.event.EventManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.CollectionUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import unnamed.DiscountMoneyRequest;
import unnamed.DiscountProductListRequest;
import unnamed.ErrorHandler;
import unnamed.ListResponse;
import unnamed.LogUtil;
import com.blankj.utilcode.util.MapUtils;
import unnamed.ObjectResponse;
import unnamed.RequestSchedulers;
import unnamed.ShopCartManager;
import unnamed.ToastHelper;

public class DiscountFreeSelectPresenter extends BusinessPresenter<DiscountFreeSelectContract.DiscountFreeSelectView> implements DiscountFreeSelectContract.IPresenter {
    
    /**
     * Holds the page last requested. A refresh resets it to 1 and each load-more raises it by one.
     * showProducts clears the list only when it is 1.
     */
    private int pageNum = 1;
    
    /**
     * Holds the search text sent with every page request.
     */
    private String keyword;
    
    /**
     * Holds the discount being filled. Its gift_num caps the total picks, and confirmSelect writes
     * free_product_money back into it before posting it.
     */
    private DiscountEntity discountEntity;
    
    /**
     * Holds the event-bus subscription so that detachView can dispose it.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    
    /**
     * Holds the rows the adapter shows, gathered across all loaded pages.
     */
    private List<ProductEntity> products = new ArrayList<>();
    
    /**
     * Created as a LinkedHashMap, so picks keep the order in which they were first added. An
     * incoming DiscountFreeProductEvent replaces the whole map with its own.
     */
    private HashMap<String, RequestProduct> selectedProducts = new LinkedHashMap<>();
    
    public DiscountEntity getDiscountEntity() {
        return discountEntity;
    }
    
    /**
     * Returns the live map, not a copy, so a caller's changes alter the counts used here.
     */
    public HashMap<String, RequestProduct> getSelectedProducts() {
        return selectedProducts;
    }
    
    @Override
    public void afterInit(Bundle savedInstanceState) {
        // The discount and earlier picks are read only from the bundle. Each restored pick is
        // rebuilt from its id and count with a third argument of 0, and a later duplicate id
        // overwrites an earlier one.
        if (savedInstanceState != null) {
            discountEntity = (DiscountEntity) savedInstanceState.getSerializable("discountEntity");
            List<RequestProduct> freeProductList = (List<RequestProduct>) savedInstanceState.getSerializable("freeProductList");
            if (CollectionUtils.isNotEmpty(freeProductList)) {
                for (RequestProduct requestProduct : freeProductList) {
                    selectedProducts.put(requestProduct.product_id, new RequestProduct(requestProduct.product_id, requestProduct.nums, 0));
                }
            }
        }
        
        // Nothing can load without a discount, so the screen closes before any request or
        // subscription is made.
        if (discountEntity == null) {
            view.finishActivity();
            return;
        }
        
        // The back label uses the discount title when no picks were restored and the checkout
        // title when picks already exist.
        view.showBackText(MapUtils.isEmpty(selectedProducts) ? R.string.product_discount_title : R.string.product_checkout_title);
        
        // The first load shows the loading page and starts from page 1.
        loadProducts(true, true, false);
        
        refreshBottomBar();
        
        // Another screen can post a full pick map. It replaces the current map, rows already
        // loaded take their counts from it, and the bar is recomputed. addTo ties the subscription
        // to compositeDisposable.
        EventManager.getInstance().subscribeDiscountFreeProductEvent(new Consumer<DiscountFreeProductEvent>() {
            @Override
            public void accept(DiscountFreeProductEvent freeProductEvent) throws Exception {
                LogUtil.d("DiscountFreeSelect", "收到消息", freeProductEvent.mMapProduct.size());
                selectedProducts = freeProductEvent.mMapProduct;
                applySelectedNums(products);
                view.notifyAdapter();
                refreshBottomBar();
            }
        }).addTo(compositeDisposable);
    }
    
    public List<ProductEntity> getProducts() {
        return products;
    }
    
    /**
     * 联动更新勾选数量
     *
     * @param position 数据列表的位置
     * @param isAdd    是否为添加
     */
    public void updateSelectNum(int position, boolean isAdd) {
        // Sold-out rows ignore both add and subtract.
        ProductEntity productEntity = products.get(position);
        if (productEntity.isSellOut()) {
            return;
        }
        if (isAdd) {
            // The total of all picks across products is capped at gift_num. For example, with
            // gift_num 3 and picks of 2 and 1, every add is refused with a toast.
            if (discountEntity.gift_num == getSelectedCount()) {
                ToastHelper.showNormalToast(R.string.product_discount_dialog_select_num_max);
                return;
            }
            
            // Stock is shared with the count ShopCartManager already reserves for this product.
            // With stock 5, 3 reserved and 2 picked here, 2 + 3 >= 5 blocks the next add.
            int selectedHeNum = ShopCartManager.getInstance().getSelectedHeNum(productEntity.product_id);
            if ((productEntity.selectHeNum + selectedHeNum) >= productEntity.stock) {
                ToastHelper.showNormalToast(R.string.product_discount_not_enough);
            } else {
                // The row count and the map entry rise together, then only this row is redrawn.
                productEntity.selectHeNum++;
                syncSelectedProduct(productEntity);
                view.notifyAdapterByPosition(position);
                refreshBottomBar();
            }
        } else {
            // When the count drops to zero or below, the entry is removed instead of being kept at
            // zero.
            productEntity.selectHeNum--;
            if (productEntity.selectHeNum > 0) {
                syncSelectedProduct(productEntity);
            } else {
                if (selectedProducts.containsKey(productEntity.product_id)) {
                    selectedProducts.remove(productEntity.product_id);
                }
            }
            view.notifyAdapterByPosition(position);
            refreshBottomBar();
        }
    }
    
    /**
     * @param showLoading 显示加载页
     * @param isRefresh   是否是下拉刷新操作
     */
    public void loadProducts(boolean showLoading,boolean isRefresh, boolean needHide) {
        if (showLoading){
            view.showLoading();
        }
        // A refresh starts again at page 1. A load-more moves to the next page before requesting
        // it, so showProducts appends the result.
        if (isRefresh) {
            pageNum = 1;
        } else {
            pageNum++;
        }
        
        RequestSchedulers.applySchedulersAndSubscribe(new DiscountProductListRequest(discountEntity.discount_id, keyword, discountEntity.type, pageNum, 20).build(), view.bindUntilDestroy()).subscribe(new Consumer<ListResponse<ProductEntity>>() {
            @Override
            public void accept(ListResponse<ProductEntity> productEntityListResponse) throws Exception {
                if (showLoading){
                    view.hideLoading();
                }
                if (needHide){
                    view.hideLoading();
                }
                // finishLoad runs on both success and error, so the refresh control always stops.
                view.finishLoad();
                if (productEntityListResponse.isSuccess()) {
                    showProducts(productEntityListResponse.getData());
                } else {
                    ToastHelper.showErrorToast(productEntityListResponse.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // An error hides the loading page whatever showLoading was.
                view.hideLoading();
                view.finishLoad();
                ErrorHandler.handle(throwable);
            }
        });
    }
    
    /**
     * Sends all picks to get the gift money. Only on success does it store discount_money on the
     * discount, post the selection and a page-close event, and close. The posted pick list is
     * rebuilt from the map when the reply arrives.
     */
    public void confirmSelect() {
        view.showLoading();
        RequestSchedulers.applySchedulers(new DiscountMoneyRequest(discountEntity.discount_id, discountEntity.type, getRequestProducts()).build()).subscribe(new Consumer<ObjectResponse<DiscountMoneyRequest.DiscountMoneyResult>>() {
            @Override
            public void accept(ObjectResponse<DiscountMoneyRequest.DiscountMoneyResult> discountMoneyResultObjectResponse) throws Exception {
                view.hideLoading();
                if (discountMoneyResultObjectResponse.isSuccess()) {
                    discountEntity.free_product_money = discountMoneyResultObjectResponse.getBody().discount_money;
                    EventManager.getInstance().postDiscountSelectEvent(new DiscountSelectEvent(discountEntity, getRequestProducts()));
                    EventManager.getInstance().postDiscountPageCloseEvent(new DiscountPageCloseEvent());
                    view.finishActivity();
                } else {
                    ToastHelper.showErrorToast(discountMoneyResultObjectResponse.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideLoading();
                // A throwable with no message falls back to the generic request-error text.
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                    ToastHelper.showErrorToast(throwable.getMessage());
                }else {
                    ToastHelper.showErrorToast(R.string.product_request_error);
                }
            }
        });
    }
    
    /**
     * Page 1 replaces the list and later pages append to it. Each new row takes its pick count
     * from the map before it is added. The adapter is redrawn even when the page is empty.
     */
    private void showProducts(List<ProductEntity> productList) {
        if (pageNum == 1) {
            products.clear();
        }
        if (!CollectionUtils.isEmpty(productList)) {
            applySelectedNums(productList);
            products.addAll(productList);
        }
        view.notifyAdapter();
    }
    
    /**
     * 增加联动更新选择数量
     */
    private void applySelectedNums(List<ProductEntity> productList) {
        if (CollectionUtils.isEmpty(productList)) {
            return;
        }
        
        // With no picks, every row is zeroed and the screen and bar are refreshed here. Callers
        // also redraw afterwards.
        if (MapUtils.isEmpty(selectedProducts)) {
            for (ProductEntity productEntity : productList) {
                productEntity.selectHeNum = 0;
            }
            view.notifyAdapter();
            refreshBottomBar();
            return;
        }
        
        // Rows in the map take its count and all other rows are zeroed. A key mapped to null
        // leaves the row's count unchanged.
        for (ProductEntity productEntity : productList) {
            if (selectedProducts.containsKey(productEntity.product_id)) {
                RequestProduct requestProduct = selectedProducts.get(productEntity.product_id);
                if (requestProduct != null) {
                    productEntity.selectHeNum = requestProduct.nums;
                }
            } else {
                productEntity.selectHeNum = 0;
            }
        }
    }
    
    private void refreshBottomBar() {
        int feeProductNums = 0;
        // Sums the counts of all picks and passes the sum with gift_num. For example, picks of 2
        // and 1 with gift_num 3 pass 3 and 3.
        if (!MapUtils.isEmpty(selectedProducts)) {
            for (RequestProduct requestProduct : selectedProducts.values()) {
                feeProductNums += requestProduct.nums;
            }
        }
        view.refreshBottomShow(feeProductNums, discountEntity.gift_num);
    }
    
    /**
     * 同步选择赠品
     */
    private void syncSelectedProduct(ProductEntity selectProduct) {
        // Creates an entry, with a third argument of 0, on a product's first pick. After that it
        // updates the existing entry's nums in place.
        RequestProduct requestProduct = selectedProducts.get(selectProduct.product_id);
        if (requestProduct == null) {
            selectedProducts.put(selectProduct.product_id, new RequestProduct(selectProduct.product_id, selectProduct.selectHeNum, 0));
        } else {
            requestProduct.nums = selectProduct.selectHeNum;
        }
    }
    
    /**
     * 提交的赠品信息
     */
    private List<RequestProduct> getRequestProducts() {
        // Copies the map values into a new list, so later map changes don't alter it, though the
        // RequestProduct objects are shared.
        Collection<RequestProduct> values = selectedProducts.values();
        List<RequestProduct> requestProducts = new ArrayList<>();
        requestProducts.addAll(values);
        return requestProducts;
    }
    
    public int getSelectedCount() {
        // Computes the same sum as refreshBottomBar. updateSelectNum compares it with gift_num.
        int feeProductNums = 0;
        for (RequestProduct requestProduct : selectedProducts.values()) {
            feeProductNums += requestProduct.nums;
        }
        return feeProductNums;
    }
    
    @Override
    public void detachView() {
        super.detachView();
        // Disposing stops pick events from reaching this presenter after the view detaches.
        compositeDisposable.dispose();
    }
}
