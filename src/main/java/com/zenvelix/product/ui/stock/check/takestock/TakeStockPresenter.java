/*
 * Drives a stock-take screen made of a top-level category list, a sub-category list and a paged
 * product list. It keeps all three lists and the selected index into each. onCreate loads the
 * top-level categories. Each category response then loads the children of the selected category,
 * and that step calls loadProducts for the id from currentCategoryId. Counts entered for a product
 * are recorded in TakeStockManager, after which the category counts, the product rows and the
 * submit button are refreshed. When the type pref is not 1, categories are narrowed to the scope
 * stored in TakeStockPrefs, and submitTakeStock sends the collected selections and opens a summary
 * on success.
 */
package com.zenvelix.product.ui.stock.check.takestock;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.CategoryEntity;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.data.entity.TakeStockSummaryEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.ProductSyncEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.disposables.CompositeDisposable;
import unnamed.CategoryRequest;
import io.reactivex.functions.Consumer;
import unnamed.CollectionUtils;
import unnamed.ErrorHandler;
import unnamed.ErrorReporter;
import unnamed.InventoryProductsRequest;
import unnamed.JsonUtils;
import unnamed.ListResponse;
import com.blankj.utilcode.util.MapUtils;
import unnamed.ObjectResponse;
import unnamed.RequestSchedulers;
import unnamed.TakeStockCache;
import unnamed.TakeStockCreateRequest;
import unnamed.TakeStockManager;
import unnamed.TakeStockPrefs;
import unnamed.ToastHelper;

/**
 * @类包：com.zenvelix.product.ui.stock.check.takestock
 * @说明：选品列表
 */
public class TakeStockPresenter extends BusinessPresenter<TakeStockContract.TakeStockView> implements TakeStockContract.IPresenter {

    /**
     * The getters return these same instances, so the lists are cleared and refilled in place and
     * never reassigned.
     */
    private List<CategoryEntity> categories = new ArrayList<>();
    private List<CategoryEntity> subCategories = new ArrayList<>();
    private List<ProductEntity> products = new ArrayList<>();
    /**
     * When true, category responses go through onCategoriesLoaded, which keeps only categories
     * inside the stored stock-take scope; otherwise applyCategories keeps all of them.
     */
    private boolean fromCache;
    /**
     * categoryIndex points into categories and subCategoryIndex into subCategories; together they
     * decide the id that currentCategoryId returns.
     */
    private volatile int categoryIndex = 0;
    private volatile int subCategoryIndex = 0;
    /**
     * Page of the most recent product request; it restarts at 1 on refresh and steps back after a
     * failed load-more.
     */
    private int pageNo = 1;
    /**
     * Holds the product sync subscription until detachView disposes it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Cached products are restored before the first category request is made.
        TakeStockCache.restoreProducts();
        if (TakeStockPrefs.getType() != 1) {
            fromCache = true;
        }
        // A null parent id requests the top-level categories, which is sent as "0".
        loadCategories(null, true);
        refreshSubmitButton();
        // Only sync events of type 3 act: they reapply the stored selections to the shown products
        // and recount the category badges.
        EventManager.getInstance().subscribeProductSyncEvent(new Consumer<ProductSyncEvent>() {
            @Override
            public void accept(ProductSyncEvent productSyncEvent) throws Exception {
                handleSyncEvent(productSyncEvent);
            }

            public void handleSyncEvent(ProductSyncEvent productSyncEvent) throws Exception {
                if (3 == productSyncEvent.type) {
                    syncProducts();
                    refreshCategoryStockCounts();
                }
            }
        }).addTo(disposables);
    }

    public List<CategoryEntity> getCategories() {
        return categories;
    }

    public List<CategoryEntity> getSubCategories() {
        return subCategories;
    }

    public List<ProductEntity> getProducts() {
        return products;
    }

    /**
     * 选择当前的类目
     */
    public void selectCategory(int position) {
        // Positions at or beyond the list size are ignored.
        if (categories.size() > position) {
            categoryIndex = position;
            // Exactly one entry, the chosen one, ends up marked as selected.
            for (int i = 0; i < categories.size(); i++) {
                if (i == categoryIndex) {
                    categories.get(i).selected = true;
                } else {
                    categories.get(i).selected = false;
                }
            }
            view.notifyCategoryAdapter();
            // The right pane gets a different background for every category except the first.
            view.setContentRightBackground(categoryIndex != 0);
            // Old sub-categories and products are cleared and paging is reset before the children
            // are requested, so rows of the previous category are not shown while loading; the
            // children load then chains into loadProducts.
            subCategories.clear();
            products.clear();
            pageNo = 1;
            subCategoryIndex = 0;
            view.notifySecondCategoryAdapter();
            view.notifyProductAdapter();
            loadCategories(categories.get(categoryIndex).category_id, true);
        }
    }

    /**
     * 选择当前的二级菜单
     */
    public void selectSubCategory(int position) {
        // Positions at or beyond the sub-category count are ignored.
        if (subCategories.size() > position) {
            subCategoryIndex = position;
            for (int i = 0; i < subCategories.size(); i++) {
                if (i == subCategoryIndex) {
                    subCategories.get(i).selected = true;
                } else {
                    subCategories.get(i).selected = false;
                }
            }
            view.notifySecondCategoryAdapter();
            // Page 1 of the newly chosen sub-category is loaded with the full loading indicator.
            pageNo = 1;
            loadProducts(true, true);
        }
    }

    /**
     * Returns the selected sub-category id when sub-categories exist, else the top-level id. For
     * example, with categories [A, B], index 1 and no sub-categories it gives B; once
     * subCategories is [B1, B2] with index 1 it gives B2. categories must not be empty.
     */
    private String currentCategoryId() {
        String id = categories.get(categoryIndex).category_id;
        if (!CollectionUtils.isEmpty(subCategories)) {
            id = subCategories.get(subCategoryIndex).category_id;
        }
        return id;
    }

    /**
     * 加载当前的商品信息
     */
    public void loadProducts(boolean isFull, final boolean isRefresh) {
        // Without categories there is no id to query.
        if (categories.size() == 0) {
            return;
        }
        if (isFull) {
            view.showLoading();
        }
        // A refresh asks for page 1 and a load-more asks for the next page, for example page 3
        // becomes 4.
        pageNo = isRefresh ? 1 : pageNo + 1;
        // Captured because pageNo may change before the response arrives.
        final int requestedPage = pageNo;
        final String id = currentCategoryId();

        // Pages hold 20 products.
        InventoryProductsRequest mRequest = new InventoryProductsRequest(id, pageNo, 20);
        RequestSchedulers.applySchedulersAndSubscribe(mRequest.build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<ProductEntity>>() {
                    @Override
                    public void accept(ListResponse<ProductEntity> productEntityListResponse) throws Exception {
                        handleProducts(productEntityListResponse);
                    }

                    public void handleProducts(ListResponse<ProductEntity> response) throws Exception {
                        // Loading and the pull state end even when the response is then discarded.
                        view.hideLoading();
                        view.finishLoad();
                        // A response is dropped if the selection has moved to another category
                        // while it was in flight, so that its rows do not mix into the new list.
                        if (!TextUtils.equals(id, currentCategoryId())) {
                            return;
                        }
                        if (response.isSuccess()) {
                            // Page 1 replaces the list, later pages append. The page number is
                            // the one captured when the request was made.
                            if (requestedPage == 1) {
                                products.clear();
                            }
                            if (!CollectionUtils.isEmpty(response.getData())) {
                                TakeStockManager.getInstance().restoreSelection(response.getData());
                                products.addAll(response.getData());
                            }
                            // Stamps the requested id on every listed product, including rows from
                            // earlier pages.
                            updateProductCategoryId(id);
                            view.notifyProductAdapter();
                        } else {
                            // A failed load-more rolls back the page so the next attempt asks for
                            // the same page again; a refresh stays on page 1.
                            if (!isRefresh) {
                                pageNo--;
                            }
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleProductsError(throwable);
                    }

                    public void handleProductsError(Throwable response) throws Exception {
                        view.hideLoading();
                        view.finishLoad();
                        // The page is rolled back only while the same category is selected,
                        // because changing category resets pageNo anyway.
                        if (!isRefresh && TextUtils.equals(id, currentCategoryId())) {
                            pageNo--;
                        }
                        ErrorHandler.handle(response);
                    }
                });
    }

    /**
     * 更新商品的类目ID
     *
     * @param categoryId 类目ID
     */
    private void updateProductCategoryId(String categoryId) {
        for (int i = 0; i < products.size(); i++) {
            products.get(i).category_id = categoryId;
        }
    }

    /**
     * 保存当前设置的盘点数
     *
     * @param index       位置
     * @param selectHeNum 盒子数
     * @param selectKeNum 颗数
     */
    public void saveTakeStock(int index, int selectHeNum, int selectKeNum) {
        // Indexes outside the current product list are ignored.
        if (index < 0 || index >= products.size()) {
            return;
        }
        ProductEntity product = products.get(index);
        // The result of setSelection only decides whether the row and the submit button refresh
        // here; the counts below are written to the product and its category whatever the result.
        boolean result = TakeStockManager.getInstance().setSelection(product, selectHeNum, selectKeNum, true);
        if (result) {
            view.notifyProductAdapterByPosition(index);
            refreshSubmitButton();
        }

        product.selectHeNum = selectHeNum;
        product.selectKeNum = selectKeNum;
        product.isTakeStock = true;
        TakeStockManager.getInstance().updateCategory(product);
        // The recount and the resync then reapply every stored selection to the whole list, and
        // the resync also refreshes the adapter and the submit button.
        refreshCategoryStockCounts();
        syncProducts();
    }


    /**
     * Works on top-level categories only. selectSeveralNum is overwritten only when
     * getHeNumByCategory returns a non-negative value; otherwise the previous count stays.
     */
    public void refreshCategoryStockCounts() {
        for (int i = 0; i < categories.size(); i++) {
            CategoryEntity categoryEntity = categories.get(i);
            int heNum = TakeStockManager.getInstance().getHeNumByCategory(categoryEntity.category_id);
            if (heNum >= 0) {
                categoryEntity.selectSeveralNum = TakeStockManager.getInstance().getSelectedCount(categoryEntity.category_id);
            }
        }
        view.notifyCategoryAdapter();
    }



    /**
     * 同步商品的盘点信息
     */
    public void syncProducts() {
        // Copies the selections held in TakeStockManager onto the product entries that are
        // currently listed.
        TakeStockManager.getInstance().restoreSelection(products);
        view.notifyProductAdapter();
        refreshSubmitButton();
    }

    /**
     * 清楚本地的盘点
     */
    public void clearLocalStock() {
        // Drops the saved cache state as well as the in-memory selections.
        TakeStockCache.clearSavedState();
        TakeStockManager.getInstance().clear();
    }


    /**
     * 临时保存当前的购物车
     */
    public void clearAllLocalStock() {
        // Unlike clearLocalStock, this saves the current products to the cache before it clears
        // the in-memory selections.
        TakeStockCache.saveCurrentProducts();
        TakeStockManager.getInstance().clear();
    }

    /**
     * 获取盘点的商品
     */
    public int getTakeStockCount() {
        return TakeStockManager.getInstance().getSize();
    }

    /**
     * 提交盘点结果
     */
    public void submitTakeStock() {
        view.showLoading();

        // requestMap is only serialized into the error reports; the request itself is built from
        // its own arguments below.
        final Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("categoryId", TakeStockPrefs.getNewCategoryList());
        requestMap.put("name", TakeStockPrefs.getNewName());
        requestMap.put("type", TakeStockPrefs.getType());
        requestMap.put("products", TakeStockManager.getInstance().toRequestList());
        TakeStockCreateRequest request = new TakeStockCreateRequest(TakeStockPrefs.getNewCategoryNames(), TakeStockPrefs.getNewName(), TakeStockPrefs.getType(), TakeStockManager.getInstance().toRequestList());
        RequestSchedulers.applySchedulersAndSubscribe(request.build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<TakeStockSummaryEntity>>() {
                    @Override
                    public void accept(ObjectResponse<TakeStockSummaryEntity> summaryEntityObjectResponse) throws Exception {
                        handleSubmitResponse(summaryEntityObjectResponse);
                    }

                    public void handleSubmitResponse(ObjectResponse<TakeStockSummaryEntity> response) throws Exception {
                        view.hideLoading();
                        if (response.isSuccess()) {
                            // A success with a null body only hides loading and does not open the
                            // summary.
                            if (null != response.getBody()) {
                                view.openTakeStockSummary(response.getBody());
                            }
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                            ErrorReporter.reportBusinessError("TakeStockPresenter", response.getCode() + "----" + response.getMessage(), JsonUtils.toJson(requestMap), "", "app_error_stock_take");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleSubmitError(throwable);
                    }

                    public void handleSubmitError(Throwable response) throws Exception {
                        view.hideLoading();
                        // Falls back to a generic error string when the throwable carries no
                        // message.
                        if (response != null && !TextUtils.isEmpty(response.getMessage())) {
                            ToastHelper.showErrorToast(response.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        }
                        ErrorReporter.reportBusinessError("TakeStockPresenter", response.getMessage(), JsonUtils.toJson(requestMap), "", "app_error_stock_take");
                    }
                });
    }


    private void refreshSubmitButton() {
        // The submit button is enabled exactly when TakeStockManager holds any selection.
        view.refreshSubmitBtn(TakeStockManager.getInstance().hasSelection());
    }

    /**
     * 加载商品分类的信息
     *
     * @param categoryId 需要加载的类目ID
     */
    private void loadCategories(final String categoryId, boolean isFull) {
        if (isFull) {
            view.showLoading();
        }
        // A null or empty id asks for the top level under "0".
        CategoryRequest request = new CategoryRequest(TextUtils.isEmpty(categoryId) ? "0" : categoryId);
        RequestSchedulers.applySchedulersAndSubscribe(request.build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<CategoryEntity>>() {
                    @Override
                    public void accept(ListResponse<CategoryEntity> categoryEntityListResponse) throws Exception {
                        handleCategories(categoryEntityListResponse);
                    }

                    public void handleCategories(ListResponse<CategoryEntity> response) throws Exception {
                        if (response.isSuccess()) {
                            // fromCache chooses the scope-filtered path over the unfiltered one.
                            if (fromCache) {
                                onCategoriesLoaded(categoryId, response.getData());
                            } else {
                                applyCategories(categoryId, response.getData());
                            }
                        } else {
                            view.hideLoading();
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        handleCategoriesError(throwable);
                    }

                    public void handleCategoriesError(Throwable response) throws Exception {
                        view.hideLoading();
                        ErrorHandler.handle(response);
                    }
                });
    }

    /**
     * 设置类目信息（只保留盘点范围内的类目）
     *
     * @param categoryId 父类ID
     * @param data       数据集合
     */
    private void onCategoriesLoaded(String categoryId, List<CategoryEntity> data) {
        // An empty categoryId marks a top-level response. Empty data only hides loading and keeps
        // the current categories.
        if (TextUtils.isEmpty(categoryId)) {
            if (CollectionUtils.isEmpty(data)) {
                view.hideLoading();
                return;
            }
            categories.clear();
            // Filtering can leave nothing, in which case loading is hidden and nothing is
            // selected.
            List<CategoryEntity> tempEntity = filterCategoriesByCache(data);
            categories.addAll(tempEntity);
            refreshCategoryStockCounts();
            if (categories.isEmpty()) {
                view.hideLoading();
                return;
            }
            // The first category is selected and its children are loaded without a second loading
            // indicator; if its id is empty, loading ends here.
            categoryIndex = 0;
            categories.get(categoryIndex).selected = true;

            view.notifyCategoryAdapter();
            if (!TextUtils.isEmpty(categories.get(0).category_id)) {
                loadCategories(categories.get(0).category_id, false);
            } else {
                view.hideLoading();
            }
        } else {
            // In the child branch, empty data keeps the previous sub-categories, but products are
            // loaded in either case.
            if (!CollectionUtils.isEmpty(data)) {
                subCategories.clear();
                List<CategoryEntity> tempEntity = filterSubCategoriesByCache(categoryId, data);
                subCategories.addAll(tempEntity);
                subCategoryIndex = 0;
                // Filtering can leave no sub-categories, and currentCategoryId then falls back to
                // the parent id.
                if (!subCategories.isEmpty()) {
                    subCategories.get(subCategoryIndex).selected = true;
                }
                view.notifySecondCategoryAdapter();
            }
            loadProducts(false, true);
        }
    }


    /**
     * 按盘点范围过滤一级类目
     */
    private List<CategoryEntity> filterCategoriesByCache(List<CategoryEntity> data) {
        // Keeps entries whose id is a key of the scope map, in response order. For example, keys
        // {"10", "12"} and data ids [10, 11, 12] give [10, 12]. An empty map gives an empty list.
        List<CategoryEntity> temp = new ArrayList<>();
        Map<String, List<String>> categoryMap = TakeStockPrefs.getNewCategoryList();
        if (MapUtils.isEmpty(categoryMap)) {
            return temp;
        }
        for (int i = 0; i < data.size(); i++) {
            for (Map.Entry<String, List<String>> iterator : categoryMap.entrySet()) {
                if (data.get(i).category_id.equals(iterator.getKey())) {
                    temp.add(data.get(i));
                    break;
                }
            }
        }
        return temp;
    }

    /**
     * 按盘点范围过滤父类下的二级类目
     */
    private List<CategoryEntity> filterSubCategoriesByCache(String categoryId, List<CategoryEntity> data) {
        // Keeps children whose id appears in the scope list stored for this parent. For example,
        // {"10": ["101", "103"]} with data [101, 102, 103] gives [101, 103]. No list for the
        // parent gives an empty list.
        List<CategoryEntity> temp = new ArrayList<>();
        Map<String, List<String>> categoryMap = TakeStockPrefs.getNewCategoryList();
        if (MapUtils.isEmpty(categoryMap)) {
            return temp;
        }
        for (int i = 0; i < data.size(); i++) {
            List<String> list = categoryMap.get(categoryId);
            if (CollectionUtils.isEmpty(list)) {
                return temp;
            }
            for (int j = 0; j < list.size(); j++) {
                if (data.get(i).category_id.equals(list.get(j))) {
                    temp.add(data.get(i));
                    break;
                }
            }
        }
        return temp;
    }

    /**
     * 设置类目信息
     *
     * @param categoryId 父类ID
     * @param data       数据集合
     */
    private void applyCategories(String categoryId, List<CategoryEntity> data) {
        // Same flow as onCategoriesLoaded, but every returned category is kept.
        if (TextUtils.isEmpty(categoryId)) {
            if (CollectionUtils.isEmpty(data)) {
                view.hideLoading();
                return;
            }
            categories.clear();
            categories.addAll(data);
            refreshCategoryStockCounts();
            categoryIndex = 0;
            categories.get(categoryIndex).selected = true;

            view.notifyCategoryAdapter();
            if (!TextUtils.isEmpty(categories.get(0).category_id)) {
                loadCategories(categories.get(0).category_id, false);
            } else {
                view.hideLoading();
            }
        } else {
            // Empty child data keeps the old sub-categories; products are loaded either way.
            if (!CollectionUtils.isEmpty(data)) {
                subCategories.clear();
                subCategories.addAll(data);
                subCategoryIndex = 0;
                subCategories.get(subCategoryIndex).selected = true;
                view.notifySecondCategoryAdapter();
            }
            loadProducts(false, true);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Stops the sync subscription so that events no longer reach a detached view.
        disposables.dispose();
    }
}
