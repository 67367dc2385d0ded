/*
 * Drives the stock-transfer product picker: it loads a two-level category tree and paged product
 * lists for the selected leaf, and keeps selection counts in step with the shared TransferManager
 * cart. Start-up fetches the top level, selects the first category, fetches its sub-categories,
 * then loads the first product page. Selecting either category level restarts this chain from that
 * level. The category and product lists are owned here and handed out to the view, which is told
 * to redraw after each change. Store name and id come from the launch arguments and are replaced
 * by transfer-store events until the view detaches.
 */
package com.zenvelix.product.ui.stock.transfer.product;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.CategoryEntity;
import com.zenvelix.product.data.entity.ProductEntity;
import com.zenvelix.product.event.EventManager;
import com.zenvelix.product.event.TransferStoreEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CategoryListRequest;
import unnamed.CollectionUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import unnamed.ErrorReporter;
import unnamed.JsonUtils;
import unnamed.ListResponse;
import unnamed.ProductListRequest;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;
import unnamed.TransferManager;

/**
 * 调拨商品presenter
 */
public class TransferProductPresenter extends BusinessPresenter<TransferProductContract.TransferProductView> implements TransferProductContract.IPresenter {

    /**
     * Store shown in the view; set from the "store_name" and "store_id" arguments and overwritten
     * by each TransferStoreEvent.
     */
    private String storeName;
    private int storeId;
    private List<CategoryEntity> categories = new ArrayList<>();
    private List<CategoryEntity> secondCategories = new ArrayList<>();
    private List<ProductEntity> products = new ArrayList<>();
    /**
     * Positions of the selected entries in categories and secondCategories; getCurrentCategoryId
     * reads both, so they must stay inside their lists' bounds.
     */
    private int categoryIndex = 0;
    private int secondCategoryIndex = 0;
    /**
     * Last product page loaded successfully; set back to 1 whenever a category changes.
     */
    private int pageNo = 1;
    /**
     * Holds the store-event subscription so detachView can end it.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void init(Bundle arguments) {
        super.init(arguments);
        if (arguments != null) {
            storeName = arguments.getString("store_name");
            storeId = arguments.getInt("store_id");
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        // A null id means the top level; loadCategories asks for "0" in that case.
        loadCategories(null, true);

        EventManager.getInstance().subscribeTransferStoreEvent(this::onTransferStore)
                .addTo(disposables);
    }

    public String getStoreName() {
        return storeName;
    }

    public int getStoreId() {
        return storeId;
    }

    /**
     * Each getter returns the presenter's own list, so anything holding it sees every later clear
     * and add made here.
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
     * Marks only the chosen top-level category as selected, empties the sub-category and product
     * lists, and resets paging. It then reloads sub-categories for that category, which in turn
     * loads the first product page. Positions at or past the list size are ignored.
     */
    public void selectCategory(int position) {
        if (categories.size() > position) {
            this.categoryIndex = position;
            for (int i = 0; i < categories.size(); i++) {
                if (i == categoryIndex) {
                    categories.get(i).selected = true;
                } else {
                    categories.get(i).selected = false;
                }
            }

            view.notifyCategoryAdapter();
            // Every category except the first gets the alternate right-hand background.
            view.setContentRightBackground(categoryIndex != 0 ? true : false);

            secondCategories.clear();
            products.clear();
            pageNo = 1;
            this.secondCategoryIndex = 0;
            view.notifySecondCategoryAdapter();
            view.notifyProductAdapter();
            loadCategories(categories.get(categoryIndex).category_id, true);
        }
    }

    /**
     * Switches the sub-category and reloads products from page 1 with the loading indicator. The
     * old products stay in the list until the new page arrives, because only a successful first
     * page clears them.
     */
    public void selectSecondCategory(int position) {
        if (secondCategories.size() > position) {
            this.secondCategoryIndex = position;
            for (int i = 0; i < secondCategories.size(); i++) {
                if (i == secondCategoryIndex) {
                    secondCategories.get(i).selected = true;
                } else {
                    secondCategories.get(i).selected = false;
                }
            }
            view.notifySecondCategoryAdapter();
            pageNo = 1;
            view.notifyProductAdapter();
            loadProducts(true, true);
        }
    }

    /**
     * Fetches one product page for getCurrentCategoryId(). isFirst asks for page 1 and replaces
     * the list; otherwise the next page is appended. Nothing happens until categories have loaded,
     * since getCurrentCategoryId needs at least one.
     */
    public void loadProducts(boolean showLoading, boolean isFirst) {
        if (categories.size() == 0) {
            return;
        }
        if (showLoading) {
            this.view.showLoading();
        }


        // A first page requests 1; otherwise the next page is requested, and pageNo only moves to it
        // once the request succeeds.
        final int requestPage = isFirst ? 1 : pageNo + 1;
        // Captured now so the callbacks can tell whether the selection changed while the request
        // was in flight.
        final String categoryId = getCurrentCategoryId();
        // params only feeds the error reports below; the request itself is built from the
        // arguments of ProductListRequest.
        final HashMap<String, String> params = new HashMap<>();
        params.put("category_id", categoryId);
        params.put("page_no", requestPage + "");

        RequestSchedulers.applySchedulersAndSubscribe(new ProductListRequest(categoryId, requestPage, 20, 1).build(),
                view.bindUntilDestroy()).subscribe(new Consumer<ListResponse<ProductEntity>>() {
            @Override
            public void accept(ListResponse<ProductEntity> productEntityListResponse) throws Exception {
                onProductsResponse(productEntityListResponse);
            }

            private void onProductsResponse(ListResponse<ProductEntity> itemListResponse) throws Exception {
                view.hideLoading();
                view.finishLoad();
                // A response for a category that is no longer selected is dropped after the
                // indicators are hidden. For example, tapping category B while A's page is loading
                // discards A's page.
                if (!TextUtils.equals(categoryId, getCurrentCategoryId())) {
                    return;
                }
                if (!itemListResponse.isSuccess()) {
                    ToastHelper.showErrorToast(itemListResponse.getMessage());
                    ErrorReporter.reportBusinessError("PurchasePresenter", itemListResponse.getCode() + "---" + itemListResponse.getMessage(), JsonUtils.toJson(params), "", "app_error_product_list");
                    return;
                }
                // Only a successful response advances pageNo. With pageNo 3, a load-more asks for
                // 4 and stores 4 on success; after a failure pageNo stays 3, so the next load-more
                // asks for 4 again.
                pageNo = requestPage;
                if (pageNo == 1) {
                    products.clear();
                }
                if (!CollectionUtils.isEmpty(itemListResponse.getData())) {
                    // Cart counts are copied onto the new items before they join the list, so
                    // products already chosen show their counts.
                    TransferManager.getInstance().applySelectedCounts(itemListResponse.getData());
                    products.addAll(itemListResponse.getData());
                }
                // Every product in the list, earlier pages included, is tagged with the id it was
                // listed under.
                assignCategoryId(categoryId);
                view.notifyProductAdapter();
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onProductsError(throwable);
            }

            private void onProductsError(Throwable throwable) throws Exception {
                view.hideLoading();
                view.finishLoad();
                String errorMsg = "请求异常";
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                    ToastHelper.showErrorToast(throwable.getMessage());
                    errorMsg = throwable.getMessage();
                } else {
                    ToastHelper.showErrorToast(R.string.product_request_error);
                }

                ErrorReporter.reportBusinessError("PurchasePresenter", errorMsg, JsonUtils.toJson(params), "", "app_error_product_list");
            }
        });
    }

    private void assignCategoryId(String categoryId) {
        for (int i = 0; i < products.size(); i++) {
            products.get(i).category_id = categoryId;
        }
    }

    /**
     * Stores the chosen count on the product at pos and adds it to the cart, then refreshes
     * category badges, all product counts and the cart summary. Out-of-range positions are
     * ignored. When updateSelectCount reports true, that row and the cart are also redrawn at
     * once.
     */
    public void updateSelectHeNum(int pos, int selectHeNum) {
        if (pos >= 0 && pos < products.size()) {
            ProductEntity product = products.get(pos);
            if (TransferManager.getInstance().updateSelectCount(product, selectHeNum)) {
                view.notifyProductAdapterByPosition(pos);
                updateCartView();
            }
            product.selectHeNum = selectHeNum;
            TransferManager.getInstance().addToCategory(product);//添加到购物车中，修改合数为selectHeNum

            refreshCategoryCounts();//刷新分类上方标识数量;

            refreshProductSelection();//刷新商品合数;
        }
    }

    public void refreshCategoryCounts() {
        for (int i = 0; i < categories.size(); i++) {
            CategoryEntity category = categories.get(i);
            // A negative count from TransferManager leaves the category's previous value in place.
            if (TransferManager.getInstance().getCategorySelectedNum(category.category_id) >= 0) {
                category.selectSeveralNum = TransferManager.getInstance().getCategorySelectedNum(category.category_id);
            }
        }

        view.notifyCategoryAdapter();
    }

    /**
     * Re-applies the cart's counts to every loaded product, then redraws the list and the cart
     * summary.
     */
    public void refreshProductSelection() {
        TransferManager.getInstance().applySelectedCounts(products);

        view.notifyProductAdapter();

        updateCartView();
    }

    private void updateCartView() {
        // Passes the cart's kind count, total quantity and total price to the view.
        view.refreshCartView(TransferManager.getInstance().getSelectedKindCount(), TransferManager.getInstance().getSelectedTotalNum(), TransferManager.getInstance().getSelectedTotalPrice());
    }

    /**
     * Requests the children of categoryId, or of "0" when it is null or empty. Success hands the
     * list to onCategoriesLoaded, which chains on to the next level or to products. A failure
     * hides the indicator, shows a toast and reports the error. isRefresh only decides whether the
     * indicator is shown.
     */
    private void loadCategories(final String categoryId, boolean isRefresh) {
        if (isRefresh) {
            this.view.showLoading();
        }

        final HashMap<String, String> params = new HashMap<>();
        params.put("category_id", categoryId);
        RequestSchedulers.applySchedulersAndSubscribe(new CategoryListRequest(TextUtils.isEmpty(categoryId) ? "0" : categoryId).build(), view.bindUntilDestroy()).subscribe(new Consumer<ListResponse<CategoryEntity>>() {

            @Override
            public void accept(ListResponse<CategoryEntity> categoryEntityListResponse) throws Exception {
                onCategoriesResponse(categoryEntityListResponse);
            }

            private void onCategoriesResponse(ListResponse<CategoryEntity> categoryEntityListResponse) throws Exception {
                if (categoryEntityListResponse.isSuccess()) {
                    onCategoriesLoaded(categoryId, categoryEntityListResponse.getData());
                } else {
                    view.hideLoading();
                    ToastHelper.showErrorToast(categoryEntityListResponse.getMessage());
                    ErrorReporter.reportBusinessError("PurchasePresenter", categoryEntityListResponse.getMessage(), JsonUtils.toJson(params), "", "app_error_product_sort");
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onCategoriesError(throwable);
            }

            private void onCategoriesError(Throwable throwable) throws Exception {
                view.hideLoading();

                String errorMsg = "请求异常";
                if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                    ToastHelper.showErrorToast(throwable.getMessage());
                    errorMsg = throwable.getMessage();
                } else {
                    ToastHelper.showErrorToast(R.string.product_request_error);
                }

                ErrorReporter.reportBusinessError("PurchasePresenter", errorMsg, JsonUtils.toJson(params), "", "app_error_product_sort");
            }
        });
    }

    /**
     * For the top level (empty categoryId), this replaces categories, selects the first entry and
     * fetches its sub-categories without showing the indicator again. An empty list, or a first
     * category without an id, ends the chain there. For a sub-level, secondCategories is replaced
     * only when the list is non-empty. It is already empty on both paths that reach here, so with
     * no sub-categories, products load for the top-level id. The first product page's response
     * hides the indicator.
     */
    private void onCategoriesLoaded(String categoryId, List<CategoryEntity> list) {
        if (TextUtils.isEmpty(categoryId)) {
            if (CollectionUtils.isEmpty(list)) {
                view.hideLoading();
                return;
            }
            this.categories.clear();
            this.categories.addAll(list);
            categoryIndex = 0;
            categories.get(categoryIndex).selected = true;
            view.notifyCategoryAdapter();
            if (TextUtils.isEmpty(categories.get(0).category_id)) {
                view.hideLoading();
                return;
            }
            loadCategories(categories.get(0).category_id, false);
        } else {
            if (!CollectionUtils.isEmpty(list)) {
                this.secondCategories.clear();
                this.secondCategories.addAll(list);
                this.secondCategoryIndex = 0;
                secondCategories.get(secondCategoryIndex).selected = true;
                view.notifySecondCategoryAdapter();
            }
            loadProducts(false, true);
        }
    }

    /**
     * Returns the selected sub-category's id when sub-categories exist, else the selected
     * top-level id; categories must be non-empty.
     */
    private String getCurrentCategoryId() {
        String categoryId = categories.get(categoryIndex).category_id;
        if (!CollectionUtils.isEmpty(secondCategories)) {
            categoryId = secondCategories.get(secondCategoryIndex).category_id;
        }

        return categoryId;
    }

    /**
     * Replaces the stored store with the event's and asks the view to show the new name.
     */
    private void onTransferStore(TransferStoreEvent event) throws Exception {
        storeName = event.name;
        storeId = event.id;

        view.refreshStoreNameTo();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Clearing ends the store-event subscription; network calls are tied to the view instead,
        // through bindUntilDestroy.
        disposables.clear();
    }
}
