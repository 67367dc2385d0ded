/*
 * Drives the purchase screen: on start it loads top-level categories, selects the first, loads
 * that category's subcategories and then the first page of products, each step started from the
 * previous success callback. Choosing a category or subcategory clears the lists that depend on it
 * and repeats the chain from that level. The three lists are handed to the view through getters
 * and changed in place, so the adapters see each clear and addAll once the matching notify call
 * runs. Quantities a user picks go to the PurchaseStockManager singleton, which also supplies the
 * cart totals and per-category counts the view shows.
 */
package com.zenvelix.product.ui.stock.purchase.main;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.CategoryEntity;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.PurchaseEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ErrorReporter;
import unnamed.ToastHelper;
import unnamed.CategoryListRequest;
import unnamed.ProductListRequest;
import unnamed.PurchaseStockManager;
import io.reactivex.functions.Consumer;
import unnamed.CollectionUtils;
import unnamed.JsonUtils;
import unnamed.RequestSchedulers;
import unnamed.ListResponse;

/**
 * 名称: PurchasePresenter.java
 * 描述: 进货presenter
 */
public class PurchasePresenter extends BusinessPresenter<PurchaseContract.PurchaseView> implements PurchaseContract.IPresenter {
    //boolean putInStorage 用来区分需要回出库还是入库
    private boolean putInStorage = true;
    //分类列表
    private List<CategoryEntity> categories = new ArrayList<>();
    //二级分类列表
    private List<CategoryEntity> secondCategories = new ArrayList<>();
    /**
     * Products of the current category or subcategory; each page result is appended here, and the
     * list is emptied when page 1 arrives.
     */
    private List<ProductEntity> products = new ArrayList<>();
    /**
     * Indexes into categories and secondCategories; currentCategoryId reads through them, so they
     * must stay inside the list sizes.
     */
    private int selectedCategoryIndex = 0;
    private int selectedSecondCategoryIndex = 0;
    /**
     * Page last requested; loadProducts moves it before the request and steps it back when a
     * load-more fails.
     */
    private int pageNo = 1;
    /**
     * Kept only for setKeyword and getKeyword; no request here sends it.
     */
    private String keyword;

    public boolean isPutInStorage() {
        return putInStorage;
    }

    public String getKeyword() {
        return keyword;
    }

    @Override
    public void init(Bundle intentExtras) {
        super.init(intentExtras);
        if (intentExtras != null) {
            // Defaults to true when the key is missing, and without extras the field keeps its own
            // default of true.
            putInStorage = intentExtras.getBoolean("key_of_is_put_in_storage", true);
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        // A null id makes loadCategories ask for the top level, starting the chain that ends in
        // the first product page.
        loadCategories(null, true);
    }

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
     * 选择分类
     *
     * @param position
     */
    public void selectCategory(int position) {
        // A position past the end is ignored, so a tap on a stale row does nothing.
        if (categories.size() <= position) return;
        selectedCategoryIndex = position;
        // Only the chosen entry is marked; the category adapter reads these flags to draw bold
        // text and the neighbouring spacers.
        for (int i = 0; i < categories.size(); i++) {
            if (i == selectedCategoryIndex) {
                categories.get(i).selected = true;
            } else {
                categories.get(i).selected = false;
            }
        }
        view.notifyCategoryAdapter();
        // True for any category except the first.
        view.setContentRightBackground(selectedCategoryIndex != 0);

        // Subcategories, products and paging are reset before the reload so stale rows vanish at
        // once; while secondCategories is empty, currentCategoryId falls back to the top-level id.
        secondCategories.clear();
        products.clear();
        pageNo = 1;
        selectedSecondCategoryIndex = 0;
        view.notifySecondCategoryAdapter();
        view.notifyProductAdapter();
        // A non-null id sends the result to the subcategory branch of onCategoriesLoaded, which
        // then loads page 1 of products.
        loadCategories(categories.get(selectedCategoryIndex).category_id, true);
    }

    /**
     * 选择二级分类
     *
     * @param position
     */
    public void selectSecondCategory(int position) {
        if (secondCategories.size() <= position) return;
        this.selectedSecondCategoryIndex = position;
        for (int i = 0; i < secondCategories.size(); i++) {
            if (i == selectedSecondCategoryIndex) {
                secondCategories.get(i).selected = true;
            } else {
                secondCategories.get(i).selected = false;
            }
        }
        view.notifySecondCategoryAdapter();
        // Products are not cleared here; the page 1 response replaces them, since the success
        // callback clears the list when pageNo is 1.
        pageNo = 1;
        view.notifyProductAdapter();
        loadProducts(true, true);
    }

    /**
     * 加载产品列表
     *
     * @param reset 是否重置（加载第一页）
     */
    public void loadProducts(boolean showLoading, final boolean reset) {
        // currentCategoryId indexes categories, so nothing loads before top-level categories
        // exist.
        if (categories.size() == 0) return;
        if (showLoading) {
            view.showLoading();
        }

        // Example: after pages 1 and 2 a load-more sets pageNo to 3, while a reset sets it back to
        // 1.
        pageNo = reset ? 1 : pageNo + 1;

        final String categoryId = currentCategoryId();
        // These params only go into error reports; the request is built from its own arguments.
        final HashMap<String, String> params = new HashMap<>();
        params.put("category_id", categoryId);
        params.put("page_no", "" + pageNo);

        ProductListRequest request = new ProductListRequest(categoryId, pageNo, 20, 1);
        RequestSchedulers
                .applySchedulersAndSubscribe(request.build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<ProductEntity>>() {
                    @Override
                    public void accept(ListResponse<ProductEntity> response) throws Exception {
                        view.hideLoading();
                        view.finishLoad();
                        // A response for a category that is no longer current is dropped after the
                        // spinner closes; switching from A to B while A's page loads leaves B's
                        // list free of A's data.
                        if (!TextUtils.equals(categoryId, currentCategoryId())) {
                            return;
                        }
                        if (!response.isSuccess()) {
                            // A failed load-more steps pageNo back so the next pull asks for the
                            // same page again; a reset stays at 1.
                            if (!reset) {
                                pageNo--;
                            }
                            ToastHelper.showErrorToast(response.getMessage());
                            ErrorReporter.reportBusinessError("PurchasePresenter", response.getCode() + "---" + response.getMessage(), JsonUtils.toJson(params), "", "app_error_product_list");
                            return;
                        }
                        // Page 1 replaces the list and later pages append to it.
                        if (pageNo == 1) {
                            products.clear();
                        }
                        if (!CollectionUtils.isEmpty(response.getData())) {
                            // Each new page goes through the stock manager before it is shown, as
                            // syncProductsToCart does for the whole list.
                            PurchaseStockManager.getInstance().syncStockFromSelected(response.getData());
                            products.addAll(response.getData());
                        }
                        // Every product in the list, not only the new page, gets the id the
                        // request was made with, which may be a subcategory id.
                        assignCategoryId(categoryId);
                        view.notifyProductAdapter();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        view.finishLoad();
                        // The step back happens only while the category is still current, because
                        // a switch has already reset pageNo for the new one.
                        if (!reset && TextUtils.equals(categoryId, currentCategoryId())) {
                            pageNo--;
                        }
                        String reportMsg;
                        // The exception message is preferred; a null throwable or blank message
                        // falls back to a fixed text.
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(throwable.getMessage());
                            reportMsg = throwable.getMessage();
                        } else {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                            reportMsg = "请求异常";
                        }
                        ErrorReporter.reportBusinessError("PurchasePresenter", reportMsg, JsonUtils.toJson(params), "", "app_error_product_list");
                    }
                });
    }

    private void assignCategoryId(String category_id) {
        for (int i = 0; i < products.size(); i++) {
            products.get(i).category_id = category_id;
        }
    }

    /**
     * 设置所选的数量
     *
     * @param selectHeNum
     * @param selectKeNum
     */
    public void updateProductSelection(int position, int selectHeNum, int selectKeNum) {
        // Positions outside the product list are ignored.
        if (position < 0 || position >= products.size()) return;
        ProductEntity product = products.get(position);

        //更新购物车数据
        if (PurchaseStockManager.getInstance().updateSelection(product, selectHeNum, selectKeNum)) {
            // Runs only when updateSelection returns true; the full refresh through
            // syncProductsToCart below runs either way, so the cart is redrawn twice in that case.
            view.notifyProductAdapterByPosition(position);
            refreshCartView();
        }

        //设置数据
        product.selectHeNum = selectHeNum;
        product.selectKeNum = selectKeNum;

        // Called after the quantities are set, so the manager receives the product object with its
        // new numbers.
        PurchaseStockManager.getInstance().addToCategory(product);

        // Category badges first, then the whole product list and the cart summary.
        refreshCategoryCounts();
        syncProductsToCart();
    }

    /**
     * 保存当前选择状态
     *
     * @param selectHeNum
     * @param selectKeNum
     */
    public void saveProductSelection(int selectHeNum, int selectKeNum, ProductEntity product) {
        // Same updates as updateProductSelection but without redrawing this view; the posted
        // PurchaseEvent tells other listeners the selection changed, and the product need not be
        // in the products list.
        PurchaseStockManager.getInstance().updateSelection(product, selectHeNum, selectKeNum);

        //设置数据
        product.selectHeNum = selectHeNum;
        product.selectKeNum = selectKeNum;

        PurchaseStockManager.getInstance().addToCategory(product);

        EventManager.getInstance().postPurchaseEvent(new PurchaseEvent());
    }

    /**
     * 更新分类中所选商品的Num
     */
    public void refreshCategoryCounts() {
        for (int i = 0; i < categories.size(); i++) {
            CategoryEntity category = categories.get(i);
            // A negative count from the manager leaves the category's previous badge number in
            // place, while zero or more overwrites it.
            if (PurchaseStockManager.getInstance().getCategorySelectedHeNum(category.category_id) >= 0) {
                category.selectSeveralNum = PurchaseStockManager.getInstance().getCategorySelectedHeNum(category.category_id);
            }
        }
        view.notifyCategoryAdapter();
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    // ==================== 购物车操作 ====================

    /**
     * 同步当前商品列表的已选数量，并刷新商品列表与购物车视图。
     */
    public void syncProductsToCart() {
        // Covers the whole current list, then redraws all rows and the cart summary.
        PurchaseStockManager.getInstance().syncStockFromSelected(products);
        view.notifyProductAdapter();
        refreshCartView();
    }

    private void refreshCartView() {
        // Kind count, total quantity and total price all come from the manager.
        view.refreshCartView(PurchaseStockManager.getInstance().getSelectedKindCount(),
                PurchaseStockManager.getInstance().getTotalSelectedNum(),
                PurchaseStockManager.getInstance().getTotalPrice());
    }

    // ==================== 加载分类 ====================

    private void loadCategories(final String categoryId, boolean showLoading) {
        // Chained calls from onCategoriesLoaded pass false, since the spinner from the first call
        // is still open.
        if (showLoading) {
            view.showLoading();
        }

        final HashMap<String, String> params = new HashMap<>();
        params.put("category_id", categoryId);

        // A null or empty id asks for the top level as "0".
        CategoryListRequest request = new CategoryListRequest(TextUtils.isEmpty(categoryId) ? "0" : categoryId);

        RequestSchedulers
                .applySchedulersAndSubscribe(request.build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<CategoryEntity>>() {
                    @Override
                    public void accept(ListResponse<CategoryEntity> response) throws Exception {
                        // Success leaves the spinner open; onCategoriesLoaded or the product load
                        // it starts closes it.
                        if (response.isSuccess()) {
                            onCategoriesLoaded(categoryId, response.getData());
                        } else {
                            view.hideLoading();
                            ToastHelper.showErrorToast(response.getMessage());
                            ErrorReporter.reportBusinessError("PurchasePresenter", response.getMessage(), JsonUtils.toJson(params), "", "app_error_product_sort");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        String reportMsg;
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(throwable.getMessage());
                            reportMsg = throwable.getMessage();
                        } else {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                            reportMsg = "请求异常";
                        }
                        ErrorReporter.reportBusinessError("PurchasePresenter", reportMsg, JsonUtils.toJson(params), "", "app_error_product_sort");
                    }
                });
    }

    private void onCategoriesLoaded(String requestedCategoryId, List<CategoryEntity> categories) {
        // The requested id tells the two levels apart: empty means the top-level list came back,
        // otherwise the subcategories of that id.
        if (TextUtils.isEmpty(requestedCategoryId)) {
            // An empty top-level result keeps the old list and ends the chain.
            if (CollectionUtils.isEmpty(categories)) {
                view.hideLoading();
                return;
            }
            this.categories.clear();
            this.categories.addAll(categories);
            selectedCategoryIndex = 0;
            // Marks the first category selected, matching selectedCategoryIndex reset to 0.
            this.categories.get(selectedCategoryIndex).selected = true;
            view.notifyCategoryAdapter();
            // A first category without an id has nothing to ask subcategories for, so the chain
            // stops here and no products load.
            if (TextUtils.isEmpty(this.categories.get(0).category_id)) {
                view.hideLoading();
                return;
            }
            // Loads the first category's subcategories without opening a second spinner.
            loadCategories(this.categories.get(0).category_id, false);
        } else {
            // An empty subcategory result leaves secondCategories as it was, which after
            // selectCategory is empty, so products then load for the top-level id.
            if (!CollectionUtils.isEmpty(categories)) {
                secondCategories.clear();
                secondCategories.addAll(categories);
                selectedSecondCategoryIndex = 0;
                secondCategories.get(selectedSecondCategoryIndex).selected = true;
                view.notifySecondCategoryAdapter();
            }
            // Page 1 is requested whether or not subcategories came back; its callback closes the
            // spinner opened by loadCategories.
            loadProducts(false, true);
        }
    }

    private String currentCategoryId() {
        // Requires categories to be non-empty; when subcategories exist, the selected subcategory
        // id wins over the top-level one.
        String currentCategoryId = categories.get(selectedCategoryIndex).category_id;
        if (!CollectionUtils.isEmpty(secondCategories)) {
            currentCategoryId = secondCategories.get(selectedSecondCategoryIndex).category_id;
        }
        return currentCategoryId;
    }
}
