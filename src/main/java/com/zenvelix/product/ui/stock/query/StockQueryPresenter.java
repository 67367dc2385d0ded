/*
 * Drives a two-level category browser with a paged product list for stock query. onCreate asks for
 * the top-level categories. onCategoriesLoaded selects the first one and asks for its children,
 * and that reply in turn refreshes the first product page, so the loads always run categories,
 * then second categories, then products. selectCategory and selectSecondCategory reset the lists
 * and the page counter that depend on them before reloading. loadProducts replaces or appends
 * pages in the shared products list that the view's adapters read, and it drops replies for a
 * category that is no longer current.
 */
package com.zenvelix.product.ui.stock.query;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.CategoryEntity;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryRequest;
import unnamed.CollectionUtils;
import io.reactivex.functions.Consumer;
import unnamed.ListResponse;
import unnamed.ProductListRequest;
import unnamed.RequestSchedulers;
import unnamed.TakeStockManager;
import unnamed.ToastHelper;

public class StockQueryPresenter extends BusinessPresenter<StockQueryContract.StockQueryView> implements StockQueryContract.IPresenter {

    /**
     * Page size sent with pageIndex in every ProductListRequest.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * 1-based page of the product list last requested; set to 1 on refresh or on any selection
     * change, and raised by one for each load-more.
     */
    private int pageIndex = 1;
    /**
     * These lists are only ever cleared and refilled, never reassigned, so the objects handed out
     * by the getters stay valid; the view must be notified after each change.
     */
    private List<CategoryEntity> categories = new ArrayList<>();
    private List<CategoryEntity> secondCategories = new ArrayList<>();
    private List<ProductEntity> products = new ArrayList<>();

    /**
     * Positions of the current selection in categories and secondCategories; getCurrentCategoryId
     * indexes with them, so they must stay inside the list sizes.
     */
    private volatile int selectedCategoryIndex = 0;
    private volatile int selectedSecondCategoryIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null parent id makes loadCategories send "0" and sends the reply to the top-level
        // branch of onCategoriesLoaded.
        loadCategories(null, true);
    }


    /**
     * Returns the live list, not a copy, so an adapter built on it once sees later clear and
     * addAll calls.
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
     * Indexes not below the list size are ignored; a valid index becomes the only flagged
     * category, and all state that depends on the old selection is reset before the new children
     * are requested.
     */
    public void selectCategory(int index) {
        if (categories.size() > index) {
            selectedCategoryIndex = index;
            for (int i = 0; i < categories.size(); i++) {
                if (i == selectedCategoryIndex) {
                    categories.get(i).selected = true;
                } else {
                    categories.get(i).selected = false;
                }
            }

            view.notifyCategoryAdapter();
            // 更换商品背景颜色
            view.setContentRightBackground(selectedCategoryIndex != 0);

            // 清除二级分类缓存，后边加载会设置进来
            secondCategories.clear();
            // 清除商品列表
            products.clear();
            // 设置当前分页为第一页
            pageIndex = 1;
            // Reset to match the emptied list; onCategoriesLoaded sets it again if children
            // arrive.
            selectedSecondCategoryIndex = 0;

            // Notifying right after clearing keeps stale rows off screen while the child request
            // is in flight.
            view.notifySecondCategoryAdapter();
            view.notifyProductAdapter();

            // A non-empty id sends the reply to the second-level branch of onCategoriesLoaded,
            // which then refreshes products; an empty id is sent as "0" and its reply replaces the
            // top-level list instead.
            loadCategories(categories.get(selectedCategoryIndex).category_id, true);
        }
    }

    /**
     * Flags the chosen child as the only selected one and refreshes products from page 1 with a
     * loading indicator; the old products stay listed until the page 1 reply replaces them.
     */
    public void selectSecondCategory(int index) {
        if (secondCategories.size() > index) {
            selectedSecondCategoryIndex = index;
            for (int i = 0; i < secondCategories.size(); i++) {
                if (i == selectedSecondCategoryIndex) {
                    secondCategories.get(i).selected = true;
                } else {
                    secondCategories.get(i).selected = false;
                }
            }
            view.notifySecondCategoryAdapter();
            // 设置当前分页为第一页
            pageIndex = 1;
            view.notifyProductAdapter();

            loadProducts(true, true);
        }
    }

    /**
     * Prefers the selected child when second categories exist, e.g. parent "A" with children
     * "A1","A2" and child index 1 gives "A2", and no children gives "A"; categories must not be
     * empty.
     */
    private String getCurrentCategoryId() {
        String categoryId = categories.get(selectedCategoryIndex).category_id;
        if (!CollectionUtils.isEmpty(secondCategories)) {
            categoryId = secondCategories.get(selectedSecondCategoryIndex).category_id;
        }

        return categoryId;
    }

    /**
     * A refresh asks for page 1, a load-more for the next page, e.g. after page 2 it asks for page
     * 3; nothing happens while no categories are loaded.
     */
    public void loadProducts(boolean showLoading, boolean isRefresh) {
        if (categories.size() == 0) {
            return;
        }
        if (showLoading) {
            view.showLoading();
        }
        pageIndex = isRefresh ? 1 : pageIndex + 1;
        // Snapshot of this request's page, so a failure rolls back only if no newer request has
        // moved pageIndex since.
        final int requestedPage = pageIndex;

        // Kept to compare against the selection that is current when the reply arrives.
        String categoryId = getCurrentCategoryId();

        RequestSchedulers.applySchedulersAndSubscribe(
                new ProductListRequest(categoryId, pageIndex, PAGE_SIZE, 1).build(),
                view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<ProductEntity>>() {
                    @Override
                    public void accept(ListResponse<ProductEntity> response) throws Exception {
                        // Loading and load-more states end before the staleness check, so they
                        // also end when the reply is dropped.
                        view.hideLoading();
                        view.finishLoad();
                        // The selection changed while the request was in flight, so these products
                        // belong to another category and are not merged in.
                        if (!TextUtils.equals(categoryId, getCurrentCategoryId())) {
                            return;
                        }

                        if (response.isSuccess()) {
                            // pageIndex 1 means the latest request was a refresh, so the list is
                            // replaced instead of appended to.
                            if (pageIndex == 1) {
                                products.clear();
                            }
                            if (!CollectionUtils.isEmpty(response.getData())) {
                                // Each page's entities pass through
                                // TakeStockManager.restoreSelection before they are added to the
                                // shared list.
                                TakeStockManager.getInstance().restoreSelection(response.getData());
                                products.addAll(response.getData());
                            }

                            // Writes the requested id, which can be a child id, onto every product
                            // in the list, not only the new page.
                            assignCategoryId(categoryId);

                            view.notifyProductAdapter();

                        } else {
                            // A failed load-more undoes its increment so the next one retries the
                            // same page, e.g. page 3 fails, pageIndex goes back to 2 and the next
                            // load-more asks for 3 again.
                            if (!isRefresh && pageIndex == requestedPage) {
                                pageIndex = requestedPage - 1;
                            }
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        view.finishLoad();
                        if (!isRefresh && pageIndex == requestedPage) {
                            pageIndex = requestedPage - 1;
                        }

                        // With no message to show, the generic request-error string resource is
                        // used.
                        if (throwable == null || TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        } else {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        }
                    }
                });
    }

    private void assignCategoryId(String categoryId) {
        for (int i = 0; i < products.size(); i++) {
            products.get(i).category_id = categoryId;
        }
    }

    /**
     * The original categoryId, null or not, goes to onCategoriesLoaded, which uses it to choose
     * between top level and second level; on success the loading indicator is left for that chain
     * to hide.
     */
    private void loadCategories(final String categoryId, boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }

        RequestSchedulers.applySchedulersAndSubscribe(
                new CategoryRequest(TextUtils.isEmpty(categoryId) ? "0" : categoryId).build(),
                view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<CategoryEntity>>() {
                    @Override
                    public void accept(ListResponse<CategoryEntity> response) throws Exception {
                        if (response.isSuccess()) {
                            onCategoriesLoaded(categoryId, response.getData());
                        } else {
                            view.hideLoading();
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        if (throwable == null || TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        } else {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        }
                    }
                });
    }

    /**
     * A reply for an empty parent replaces the top-level list and chains the child request without
     * a new indicator; a reply for a real parent fills the second level and then always refreshes
     * products.
     */
    private void onCategoriesLoaded(String parentCategoryId, List<CategoryEntity> list) {
        // 查询商品分类时候 parentCategoryId传空或null 0
        if (TextUtils.isEmpty(parentCategoryId)) {
            if (!CollectionUtils.isEmpty(list)) {
                categories.clear();
                categories.addAll(list);

                selectedCategoryIndex = 0;
                // Only index 0 is flagged here; the other entries keep the selected value they
                // arrived with.
                categories.get(selectedCategoryIndex).selected = true;

                view.notifyCategoryAdapter();

                // A first category without an id has no children to fetch, so loading ends here
                // and no products are requested.
                if (!TextUtils.isEmpty(categories.get(0).category_id)) {
                    loadCategories(categories.get(0).category_id, false);
                } else {
                    view.hideLoading();
                }
            } else {
                view.hideLoading();
            }
        } else {
            // An empty child list leaves secondCategories as it was (already emptied by
            // selectCategory), so getCurrentCategoryId falls back to the parent id.
            if (!CollectionUtils.isEmpty(list)) {
                secondCategories.clear();
                secondCategories.addAll(list);

                selectedSecondCategoryIndex = 0;
                secondCategories.get(selectedSecondCategoryIndex).selected = true;
                view.notifySecondCategoryAdapter();
            }
            // No second indicator is shown because the one from the category request is still up;
            // the product callbacks hide it.
            loadProducts(false, true);
        }
    }


}
