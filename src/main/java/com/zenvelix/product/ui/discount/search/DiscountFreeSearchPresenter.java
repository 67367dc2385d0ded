/*
 * Runs a paged keyword search of the products under one discount and lets the user choose how many
 * of each to take as free gifts. loadProducts asks for one page of 20. The response handler then
 * replaces the list on page 1 or appends to it on later pages, and copies any counts already
 * chosen into the new entities. changeProductSelection and updateSelectNum change a product's
 * count within the stock, cart and gift_num limits, and store the result in freeProducts. After
 * each accepted change, the whole map is posted in a DiscountFreeProductEvent. discountEntity is
 * only set in onCreate from saved state, and loadProducts needs it to be non-null.
 */
package com.zenvelix.product.ui.discount.search;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.DiscountEntity;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.data.entity.RequestProduct;
import com.zenvelix.product.event.DiscountFreeProductEvent;
import com.zenvelix.product.event.EventManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.CollectionUtils;
import io.reactivex.functions.Consumer;
import unnamed.DiscountProductListRequest;
import unnamed.ErrorHandler;
import unnamed.ListResponse;
import com.blankj.utilcode.util.MapUtils;
import unnamed.RequestSchedulers;
import unnamed.ShopCartManager;
import unnamed.ToastHelper;

public class DiscountFreeSearchPresenter extends BusinessPresenter<DiscountFreeSearchContract.DiscountFreeSearchView> implements DiscountFreeSearchContract.IPresenter {

    /**
     * Gives discount_id and type for each request and gift_num, the cap on the total gift count.
     */
    private DiscountEntity discountEntity;
    private String keyword;
    /**
     * Last page requested, starting at 1; loadProducts and the failure paths move it.
     */
    private int                        pageNum        = 1;
    /**
     * getProductEntities returns this same list object, so an adapter holding it sees each clear
     * and addAll.
     */
    private List<ProductEntity>        productEntities = new ArrayList<>();
    /**
     * Gift count per product_id. Entries stay across pages and searches, so earlier choices show
     * up again on reloaded products. A count that drops to 0 removes its entry.
     */
    private HashMap<String, RequestProduct> freeProducts = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Without saved state, both fields keep their current values.
        if(savedInstanceState != null) {
            discountEntity = (DiscountEntity) savedInstanceState.getSerializable("discountEntity");
            freeProducts = (HashMap) savedInstanceState.getSerializable("freeProductList");
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void loadProducts(boolean showLoading, boolean isRefresh) {
        if(showLoading) {
            view.showLoading();
        }
        // A refresh goes back to page 1, and any other call asks for the next page. The page
        // number moves forward before the request is sent, and a failed load-more moves it back.
        pageNum = isRefresh ? 1 : pageNum + 1;

        // The request is tied to the view's lifetime through bindUntilDestroy; success and failure
        // go to the two consumers below.
        RequestSchedulers.applySchedulersAndSubscribe(new DiscountProductListRequest(discountEntity.discount_id, keyword, discountEntity.type, pageNum, 20).build(),
                view.bindUntilDestroy())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // showLoading is passed on so that the loader is hidden only when this
                        // call showed it.
                        onProductsResponse(showLoading, (ListResponse<ProductEntity>) o);
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onError( (Throwable) o);
                    }
                });
    }

    public List<ProductEntity> getProductEntities() {
        return productEntities;
    }

    private void onProductsLoaded(List<ProductEntity> products) {
        // Page 1 replaces the list, and later pages append. The adapter is notified even for an
        // empty page, so a refresh that finds nothing shows an empty list.
        if(pageNum == 1) {
            productEntities.clear();
        }

        if(!CollectionUtils.isEmpty(products)) {
            fillSelectedNums(products);
            productEntities.addAll(products);
        }
        view.notifyAdapter();
    }

    /**
     * Products with no entry in freeProducts keep the selectHeNum they arrived with.
     */
    private void fillSelectedNums(List<ProductEntity> products) {
        if(CollectionUtils.isEmpty(products) || MapUtils.isEmpty(freeProducts)) {
            return;
        }

        for(ProductEntity product : products) {
            if(freeProducts.containsKey(product.product_id)) {
                RequestProduct productInfo = freeProducts.get(product.product_id);
                if(productInfo != null) {
                    product.selectHeNum = productInfo.nums;
                }
            }
        }
    }

    /**
     * The loader is hidden whatever showLoading was. Page 1 is never decremented, so pageNum stays
     * at least 1.
     */
    private void onError( Throwable throwable) {
        view.hideLoading();
        view.finishRefresh();
        if (pageNum > 1) {
            pageNum--;
        }
        ErrorHandler.handle(throwable);
    }

    /**
     * A response that reports failure rolls the page back just as a thrown error does.
     */
    private void onProductsResponse(boolean showLoading, ListResponse<ProductEntity> response) {
        if (showLoading) {
            view.hideLoading();
        }
        view.finishRefresh();
        if (response.isSuccess()) {
            onProductsLoaded(response.getData());
        } else {
            if (pageNum > 1) {
                pageNum--;
            }
            ToastHelper.showErrorToast(response.getMessage());
        }
    }

    /**
     * 切换选中状态
     */
    public void changeProductSelection(int position, boolean check) {
        // position indexes productEntities, the list the adapter shows.
        ProductEntity product = productEntities.get(position);
        // Sold-out products ignore selection taps.
        if (product.isSellOut()) {
            return;
        }
        ShopCartManager.getInstance().getSelectedHeNum(product.product_id);
        // The UI is refreshed and the event posted only when the count really changed. The event
        // carries the freeProducts map itself.
        if (updateSelectNum(product, check)) {
            view.notifyProductAdapterByPosition(position);
            EventManager.getInstance().postDiscountFreeProductEvent(new DiscountFreeProductEvent(freeProducts));
        }
    }

    /**
     * update product select number
     *
     * @param product
     * @param increase true is increase, false is decrease
     * @return false is not need update ui, true is need update ui
     */
    public boolean updateSelectNum(ProductEntity product, boolean increase) {
        // The three increase checks run in order, and the first one that fails shows its toast and
        // stops.
        if (increase) {
            // Refuses the increase when the count held by ShopCartManager plus the gifts already
            // chosen would reach stock. For example, stock 5 with 3 taken and 2 gifts blocks a 3rd
            // gift.
            if (ShopCartManager.getInstance().getSelectedHeNum(product.product_id) + product.selectHeNum >= product.stock) {
                ToastHelper.showNormalToast(R.string.product_discount_not_enough);
                return false;
            }
            // Refuses once this product's gift count alone reaches stock, e.g. stock 2 with 2
            // chosen.
            if (product.selectHeNum >= product.stock) {
                ToastHelper.showNormalToast(R.string.product_no_stock);
                return false;
            }

            // The cap covers all products. For example, gift_num 3 with counts 2 and 1 on two
            // products totals 3, so any further increase is refused.
            if (discountEntity.gift_num == getTotalSelectedNum()) {
                ToastHelper.showNormalToast(R.string.product_discount_dialog_select_num_max);
                return false;
            }

            product.selectHeNum = product.selectHeNum + 1;
            saveFreeProduct(product);
        } else {
            // A decrease is always accepted; at 0 or below the entry is dropped instead of stored.
            product.selectHeNum = product.selectHeNum - 1;
            if(product.selectHeNum > 0) {
                saveFreeProduct(product);
            }
            else  if (freeProducts.containsKey(product.product_id)) {
                freeProducts.remove(product.product_id);
            }
        }
        // Both an accepted increase and any decrease come back as true.
        return true;
    }

    /**
     * 加到赠品列表中
     */
    private void saveFreeProduct(ProductEntity product) {
        // A new entry is created with 0 as its third argument. An existing entry is updated in
        // place, so its position in the map is kept.
        RequestProduct freeProduct = freeProducts.get(product.product_id);
        if(freeProduct == null) {
            freeProducts.put(product.product_id, new RequestProduct(product.product_id, product.selectHeNum, 0));
        }
        else {
            freeProduct.nums = product.selectHeNum;
        }
    }

    /**
     * Sums over every entry, including products that are not on the current search page.
     */
    private int getTotalSelectedNum() {
        int num = 0;
        Collection<RequestProduct> values = freeProducts.values();
        for(RequestProduct product : values) {
            num += product.nums;
        }
        return num;
    }
}
