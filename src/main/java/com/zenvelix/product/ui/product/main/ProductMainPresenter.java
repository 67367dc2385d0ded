/*
 * Drives the product main screen. It loads top-level categories, then the subcategories of the
 * selected one, then pages of products for the selected leaf, and keeps all three lists for the
 * view to read through the getters. The initial chain is afterInit → loadCategories(null) →
 * onCategoriesLoaded → loadCategories(first id) → onCategoriesLoaded → loadProducts. Selecting a
 * category or subcategory resets paging and restarts the chain from that level. Cart quantities
 * and totals live in ShopCartManager; the presenter copies them onto loaded products and pushes
 * totals to the view. EventManager subscriptions are collected in disposables and disposed in
 * detachView.
 */
package com.zenvelix.product.ui.product.main;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.data.api.PurchasePermissionApi;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.CategoryEntity;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.PaySuccessEvent;
import com.zenvelix.product.event.PurchaseSuccessEvent;
import com.zenvelix.product.event.StockNumEvent;
import com.zenvelix.product.event.TransferSuccessEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CategoryListRequest;
import unnamed.CollectionUtils;
import unnamed.ErrorReporter;
import unnamed.JsonUtils;
import unnamed.ListResponse;
import unnamed.ObjectResponse;
import unnamed.ProductListRequest;
import unnamed.ProductPriceUpdateRequest;
import unnamed.RequestSchedulers;
import unnamed.ShopCartManager;
import unnamed.ToastHelper;

public class ProductMainPresenter extends BusinessPresenter<ProductMainContract.ProductMainView> implements ProductMainContract.IPresenter {
    // 一级分类
    private List<CategoryEntity> categories = new ArrayList<>();
    // 二级分类
    private List<CategoryEntity> secondCategories = new ArrayList<>();
    /**
     * Products for the selected leaf category, extended one page at a time. getProducts returns
     * this same instance.
     */
    private List<ProductEntity> products = new ArrayList<>();
    // 当前一级分类下标
    private int categoryIndex = 0;
    // 当前二级分类下标
    private int secondCategoryIndex = 0;
    // 商品列表当前页码
    private int pageNo = 1;
    /**
     * Holds only the EventManager subscriptions. Network requests are tied to the view's lifecycle
     * through bindUntilDestroy instead.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void afterInit(Bundle extras) {
        // 请求分类
        loadCategories(null, true);

        // For every loaded product whose id matches the event, copies both stock values and
        // redraws that row. There is no break, so duplicate ids are all updated.
        EventManager.getInstance().subscribeStockNumEvent(new Consumer<StockNumEvent>() {
            @Override
            public void accept(StockNumEvent stockNumEvent) throws Exception {
                if (products != null) {
                    for (int i = 0; i < products.size(); i++) {
                        if (products.get(i).product_id.equals(stockNumEvent.product_id)) {
                            products.get(i).stock = stockNumEvent.stock;
                            products.get(i).single_stock_num = stockNumEvent.single_stock;
                            view.notifyProductAdapterByPosition(i);
                        }
                    }
                }
            }
        }).addTo(disposables);
        // Payment, purchase and transfer success all reload the first page of the current category
        // without a dialog. On success that replaces the list, because pageNo is back to 1.
        EventManager.getInstance().subscribePaySuccessEvent(new Consumer<PaySuccessEvent>() {
            @Override
            public void accept(PaySuccessEvent paySuccessEvent) throws Exception {
                loadProducts(false, true);
            }
        }).addTo(disposables);
        EventManager.getInstance().subscribePurchaseSuccessEvent(new Consumer<PurchaseSuccessEvent>() {
            @Override
            public void accept(PurchaseSuccessEvent purchaseSuccessEvent) throws Exception {
                loadProducts(false, true);
            }
        }).addTo(disposables);
        EventManager.getInstance().subscribeTransferSuccessEvent(new Consumer<TransferSuccessEvent>() {
            @Override
            public void accept(TransferSuccessEvent transferSuccessEvent) throws Exception {
                loadProducts(false, true);
            }
        }).addTo(disposables);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<CategoryEntity> getCategories() {
        return categories;
    }

    public List<CategoryEntity> getSecondCategories() {
        return secondCategories;
    }


    public List<ProductEntity> getProducts() {
        return products;
    }

    /**
     * A position at or past the end is ignored; with 3 categories, pos 3 returns at once.
     * Subcategories and products are cleared before the request. Until new subcategories arrive,
     * getSelectedCategoryId therefore falls back to the top-level id.
     */
    public void selectCategory(int pos) {
        if (categories.size() <= pos) {
            return;
        }
        categoryIndex = pos;
        for (int i = 0; i < categories.size(); i++) {
            if (i == categoryIndex) {
                categories.get(i).selected = true;
            } else {
                categories.get(i).selected = false;
            }
        }
        // 刷新分类
        view.notifyCategoryAdapter();
        // 清空二级分类和产品数据
        secondCategories.clear();
        products.clear();
        // Paging and the subcategory index start over, because the old values belong to the
        // previous category.
        pageNo = 1;
        secondCategoryIndex = 0;
        view.notifySecondCategoryAdapter();
        view.notifyProductAdapter();

        // 获取二级分类
        loadCategories(categories.get(categoryIndex).category_id, true);
    }



    /**
     * A position at or past the end is ignored. Unlike selectCategory, products are not cleared
     * here. The old rows stay until the first page arrives and replaces them.
     */
    public void selectSecondCategory(int pos) {
        if (secondCategories.size() <= pos) {
            return;
        }
        secondCategoryIndex = pos;
        for (int i = 0; i < secondCategories.size(); i++) {
            if (i == secondCategoryIndex) {
                secondCategories.get(i).selected = true;
            } else {
                secondCategories.get(i).selected = false;
            }
        }
        // 刷新二级分类
        view.notifySecondCategoryAdapter();
        // 获取第一页的产品数据
        pageNo = 1;
        view.notifyProductAdapter();
        loadProducts(true, true);
    }

    /**
     * Does nothing until top categories exist, because getSelectedCategoryId indexes into them.
     * pageNo is advanced before the request and rolled back if a load-more request fails, so the
     * next load-more call retries that page.
     */
    public void loadProducts(boolean isShowDiaLog, boolean isFirstPage) {
        if (categories.size() == 0) {
            return;
        }

        if (isShowDiaLog) {
            view.showLoading();
        }

        // With pageNo at 2, a load-more call requests page 3. If that request fails, pageNo drops
        // back to 2.
        if (isFirstPage) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        // Snapshot of the page sent. The rollback below runs only if pageNo still equals it. If a
        // refresh resets pageNo to 1 while page 3 is in flight, a failed page 3 leaves pageNo at
        // 1.
        final int requestPageNo = pageNo;
        String category_id = getSelectedCategoryId();
        // These params only feed the error report. The request itself is built by
        // ProductListRequest.
        HashMap<String, String> params = new HashMap<>();
        params.put("category_id", category_id);
        params.put("page_no", pageNo + "");


        RequestSchedulers.applySchedulersAndSubscribe(new ProductListRequest(
                category_id,
                pageNo,
                20,
                0
        ).build(), view.bindUntilDestroy()).subscribe(new Consumer<ListResponse<ProductEntity>>() {
            @Override
            public void accept(ListResponse<ProductEntity> response) throws Exception {
                // Loading is hidden and finishLoad is called even when no dialog was shown, so any
                // pending refresh or load-more state is ended on every response.
                view.hideLoading();
                view.finishLoad();
                // Discards a response that arrives after the user switched category. The list then
                // stays as the selection change left it.
                if (!TextUtils.equals(category_id, getSelectedCategoryId())) {
                    return;
                }

                if (response.isSuccess()) {
                    // Clearing depends on the current pageNo, so page 1 replaces the list and
                    // later pages append to it. An empty page leaves the list unchanged but still
                    // notifies the view.
                    if (pageNo == 1) {
                        products.clear();
                    }
                    if (!CollectionUtils.isEmpty(response.getData())) {
                        //更新购物车里商品的数量
                        ShopCartManager.getInstance().syncSelection(response.getData());
                        products.addAll(response.getData());
                    }
                    view.notifyProductAdapter();
                } else {
                    if (!isFirstPage && pageNo == requestPageNo) {
                        pageNo--;
                    }
                    ToastHelper.showErrorToast(response.getMessage());
                    ErrorReporter.reportBusinessError("ProductMainPresenter", response.getCode() + "---" + response.getMessage(), JsonUtils.toJson(params), "", "app_error_product_list");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideLoading();
                view.finishLoad();
                if (!isFirstPage && pageNo == requestPageNo) {
                    pageNo--;
                }
                // Fallback text for the report when the throwable has no message. The user then
                // sees the string resource instead.
                String message = "请求异常";
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                    ToastHelper.showErrorToast(throwable.getMessage());
                    message = throwable.getMessage();
                } else {
                    ToastHelper.showErrorToast(R.string.product_request_error);
                }
                ErrorReporter.reportBusinessError("ProductMainPresenter", message, JsonUtils.toJson(params), "", "app_error_product_list");
            }
        });
    }

    /**
     * Precondition: categories is non-empty and categoryIndex is in range, otherwise get throws.
     * Example: top-level category "A" with subcategories [B, C] and secondCategoryIndex 1 gives
     * C's id; with no subcategories it gives A's id.
     */
    private String getSelectedCategoryId() {
        String category_id = categories.get(categoryIndex).category_id;
        //取当前二级分类的id
        if (!CollectionUtils.isEmpty(secondCategories)) {
            category_id = secondCategories.get(secondCategoryIndex).category_id;
        }
        return category_id;
    }

    /**
     * 增加或减少购物车商品数量
     *
     * @param position      位置
     */
    public void updateCartItem(boolean operate, int position, boolean clickPlusIcon) {
        // position must index the loaded products. Sold-out items are skipped before
        // ShopCartManager is touched.
        ProductEntity entity = products.get(position);
        if (entity.isSellOut()) {
            //售罄商品
            return;
        }
        // The row and the cart bar are redrawn only when ShopCartManager reports a change. operate
        // and clickPlusIcon are passed through unchanged.
        boolean needUpdate = ShopCartManager.getInstance().changeSelectedNum(operate, entity, clickPlusIcon);
        if (needUpdate) {
            view.notifyProductAdapterByPosition(position);
            updateCartView();
        }
    }

    /**
     * Copies the cart's current quantities onto every loaded product, then redraws the list and
     * the cart totals.
     */
    public void syncCartWithProducts() {
        ShopCartManager.getInstance().syncSelection(products);
        view.notifyProductAdapter();
        updateCartView();
    }

    /**
     * 以category_id为父id请求子分类
     */
    private void loadCategories(final String category_id, boolean isShowLoading) {
        if (isShowLoading) {
            view.showLoading();
        }
        // For the top-level call category_id is null. HashMap accepts the null, and these params
        // only go into error reports.
        final HashMap<String, String> params = new HashMap<>();
        params.put("category_id", category_id);

        // A null or empty id is sent to CategoryListRequest as the literal "0".
        RequestSchedulers.applySchedulersAndSubscribe(new CategoryListRequest(TextUtils.isEmpty(category_id) ? "0" : category_id).build(),
                view.bindUntilDestroy()).subscribe(new Consumer<ListResponse<CategoryEntity>>() {
            @Override
            public void accept(ListResponse<CategoryEntity> response) throws Exception {

                // On success the dialog stays open. It is closed later either by an early return
                // in onCategoriesLoaded or by the callbacks of the loadProducts call that ends the
                // chain.
                if (response.isSuccess()) {
                    onCategoriesLoaded(category_id, response.getData());
                } else {
                    view.hideLoading();
                    ToastHelper.showErrorToast(response.getMessage());
                    ErrorReporter.reportBusinessError("ProductMainPresenter", response.getMessage(), JsonUtils.toJson(params), "", "app_error_product_sort");
                }

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideLoading();
                String message = "请求异常";
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                    ToastHelper.showErrorToast(throwable.getMessage());
                    message = throwable.getMessage();
                } else {
                    ToastHelper.showErrorToast(R.string.product_request_error);
                }
                ErrorReporter.reportBusinessError("ProductMainPresenter", message, JsonUtils.toJson(params), "", "app_error_product_sort");
            }
        });
    }

    /**
     * An empty category_id marks the top-level response. Any other id marks subcategories of that
     * id.
     */
    private void onCategoriesLoaded(String category_id, List<CategoryEntity> list) {
        if (TextUtils.isEmpty(category_id)) {
            // An empty top-level list stops the chain and keeps whatever categories were there
            // before.
            if (CollectionUtils.isEmpty(list)) {
                view.hideLoading();
                return;
            }
            categories.clear();
            categories.addAll(list);
            // 默认选中第一项
            categoryIndex = 0;
            categories.get(categoryIndex).selected = true;
            // 刷新分类列表
            view.notifyCategoryAdapter();

            // 请求第一项的二级分类
            String newCateId = categories.get(0).category_id;
            // Stopping here prevents a loop. loadCategories("") would again be treated as
            // top-level in this method and request the same list.
            if (TextUtils.isEmpty(newCateId)) {
                view.hideLoading();
                return;
            }
            loadCategories(newCateId, false);
        } else {
            // An empty subcategory list keeps secondCategories as it was. After selectCategory it
            // is already empty, so products are then loaded for the top-level id.
            if (!CollectionUtils.isEmpty(list)) {
                // 清空之前的二级分类
                secondCategories.clear();
                secondCategories.addAll(list);
                // 默认选中第一项
                secondCategoryIndex = 0;
                secondCategories.get(secondCategoryIndex).selected = true;

                // 刷新二级分类
                view.notifySecondCategoryAdapter();
            }

            // 获取第一页的商品列表
            loadProducts(false, true);
        }
    }

    /**
     * Both totals come from ShopCartManager, not from the products list here.
     */
    private void updateCartView() {
        view.refreshCartView(ShopCartManager.getInstance().getSelectedTotalCount(), ShopCartManager.getInstance().getTotalPrice());
    }

    /**
     * Sends a price update for one product. On success only the dialog is closed; the local
     * products are neither changed nor reloaded.
     */
    public void updateCategory(String productId, String price) {
        view.showLoading();

        RequestSchedulers.applySchedulersAndSubscribe(new ProductPriceUpdateRequest(productId, price).build(), view.bindUntilDestroy()).subscribe(new Consumer<ObjectResponse<Object>>() {
            @Override
            public void accept(ObjectResponse<Object> response) throws Exception {
                view.hideLoading();
                if (!response.isSuccess()) {
                    ToastHelper.showErrorToast(response.getMessage());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                view.hideLoading();
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                    ToastHelper.showErrorToast(throwable.getMessage());
                } else {
                    ToastHelper.showErrorToast(R.string.product_request_error);
                }
            }
        });
    }

    /**
     * The purchase page opens only when the server reports success. Any other response or error
     * shows a toast.
     */
    public void checkPurchasePermission() {
        view.showLoading();

        RequestSchedulers.applySchedulersAndSubscribe(new PurchasePermissionApi().build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<Object>>() {
                    @Override
                    public void accept(ObjectResponse<Object> response) throws Exception {
                        view.hideLoading();
                        if (response.isSuccess()) {
                            view.openPurchasePage();
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.common_request_error);
                        }
                    }
                });
    }


    /**
     * Disposing ends all event subscriptions. In-flight requests rely on bindUntilDestroy instead.
     */
    @Override
    public void detachView() {
        super.detachView();
        if (disposables != null) {
            disposables.dispose();
        }
    }
}
