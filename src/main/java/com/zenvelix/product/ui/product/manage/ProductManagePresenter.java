/*
 * Drives a two-level category browser with a paged product list. init loads the top-level
 * categories, and onCategoriesLoaded then selects the first one and loads its children. The
 * children result in turn triggers page 1 of products for the selected leaf id. Selecting a
 * top-level category resets the children, the products and the page and then reloads them, while
 * selecting a child reloads only the products. The three lists, page and the two selected
 * positions are shared across all callbacks. Price and image edits change productList entries by
 * position and refresh the view.
 */
package com.zenvelix.product.ui.product.manage;

import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.common.data.api.FileUploadApi;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.CategoryEntity;
import com.zenvelix.product.data.entity.ProductEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CategoryRequest;
import unnamed.CollectionUtils;
import unnamed.ListResponse;
import unnamed.ObjectResponse;
import unnamed.ProductListRequest;
import unnamed.ProductPriceUpdateRequest;
import unnamed.RequestSchedulers;
import unnamed.TakeStockManager;
import unnamed.ToastHelper;
import unnamed.UpdateStoreImageRequest;
import unnamed.UserManager;

public class ProductManagePresenter extends BusinessPresenter<ProductManageContract.ProductManageView> implements ProductManageContract.IPresenter {
    /**
     * Number of the last product page requested, 1-based; set back to 1 on every category change
     * and stepped back after a failed load-more.
     */
    private int page = 1;
    /**
     * Top-level categories, the children of the selected one, and the loaded product pages; the
     * getters return these same instances, so their contents change in place and the view learns
     * of it only through the notify calls.
     */
    private List<CategoryEntity> categoryList = new ArrayList<>();
    private List<CategoryEntity> secondCategoryList = new ArrayList<>();
    private List<ProductEntity> productList = new ArrayList<>();
    /**
     * Indexes into categoryList and secondCategoryList; each is set to 0 again whenever its list
     * is refilled.
     */
    private volatile int selectedCategoryPos = 0;
    private volatile int selectedSecondCategoryPos = 0;

    @Override
    public void init(Bundle extras) {
        // A null parent id loads the top level, which cascades into children and then products,
        // with one loading indicator kept up until the products answer.
        loadCategories(null, true);
    }

    public List<CategoryEntity> getCategoryList() {
        return categoryList;
    }

    public List<CategoryEntity> getSecondCategoryList() {
        return secondCategoryList;
    }

    public List<ProductEntity> getProductList() {
        return productList;
    }

    public void selectCategory(int pos) {
        // Positions at or beyond the list size are ignored.
        if (pos < categoryList.size()) {
            selectedCategoryPos = pos;
            for (int i = 0; i < categoryList.size(); i++) {
                if (i == selectedCategoryPos) {
                    categoryList.get(i).selected = true;
                } else {
                    categoryList.get(i).selected = false;
                }
            }
            view.notifyCategoryAdapter();
            // Passes true for every category except the first.
            view.setContentRightBackground(selectedCategoryPos != 0);

            // Old children and products are dropped first, so while the new children load
            // getSelectedCategoryId falls back to the top-level id and any product response still
            // in flight for an old child id gets discarded.
            secondCategoryList.clear();
            productList.clear();
            page = 1;
            selectedSecondCategoryPos = 0;
            view.notifySecondCategoryAdapter();
            view.notifyProductAdapter();
            // Reloads the children with loading shown; onCategoriesLoaded then requests page 1 of
            // products.
            loadCategories(categoryList.get(selectedCategoryPos).category_id, true);
        }
    }

    public void selectSecondCategory(int pos) {
        if (pos < secondCategoryList.size()) {
            selectedSecondCategoryPos = pos;
            for (int i = 0; i < secondCategoryList.size(); i++) {
                if (i == selectedSecondCategoryPos) {
                    secondCategoryList.get(i).selected = true;
                } else {
                    secondCategoryList.get(i).selected = false;
                }
            }
            view.notifySecondCategoryAdapter();

            // The current products stay listed until the page-1 response clears them in
            // loadProducts.
            page = 1;
            view.notifyProductAdapter();
            loadProducts(true, true);
        }
    }

    /**
     * Returns the child id when children exist, otherwise the top-level id; needs categoryList to
     * be non-empty, which loadProducts checks before calling.
     */
    private String getSelectedCategoryId() {
        String categoryId = categoryList.get(selectedCategoryPos).category_id;
        if (!CollectionUtils.isEmpty(secondCategoryList)) {
            categoryId = secondCategoryList.get(selectedSecondCategoryPos).category_id;
        }
        return categoryId;
    }

    /**
     * Fetches one page of 20 products for the selected category; isReset restarts at page 1,
     * otherwise the next page is requested and appended.
     */
    public void loadProducts(boolean isShowLoading, boolean isReset) {
        // Nothing can be requested before the top-level categories exist.
        if (categoryList.size() == 0) {
            return;
        }

        if (isShowLoading) {
            view.showLoading();
        }

        // For example, with page at 3 a load-more asks for page 4, while a reset asks for page 1.
        if (isReset) {
            page = 1;
        } else {
            page += 1;
        }
        final String categoryId = getSelectedCategoryId();
        // Snapshot of the page sent, so the handlers can tell whether a later call has moved page
        // since.
        final int requestPage = page;
        ProductListRequest request = new ProductListRequest(categoryId, page, 20, 1);
        RequestSchedulers.applySchedulersAndSubscribe(request.build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<ProductEntity>>() {
                    @Override
                    public void accept(ListResponse<ProductEntity> listResponse) throws Exception {
                        // Indicators stop before the staleness check, so they end even for
                        // discarded responses.
                        view.hideLoading();
                        view.finishLoad();
                        // Drops the response when the selection changed after the request, e.g. a
                        // reply for child "12" arriving after another top-level category was
                        // picked.
                        if (!TextUtils.equals(categoryId, getSelectedCategoryId())) {
                            return;
                        }
                        if (listResponse.isSuccess()) {
                            // Page 1 replaces the list; later pages append to it.
                            if (page == 1) {
                                productList.clear();
                            }
                            if (!CollectionUtils.isEmpty(listResponse.getData())) {
                                TakeStockManager.getInstance().restoreSelection(listResponse.getData());
                                productList.addAll(listResponse.getData());
                            }
                            // Stamps the requested id on every loaded product, earlier pages
                            // included.
                            assignCategoryIdToProducts(categoryId);
                            view.notifyProductAdapter();
                        } else {
                            // Rolls back a failed load-more so the same page is requested next
                            // time: a request for page 4 fails while page is still 4, so page
                            // becomes 3. If a reset has moved page meanwhile, it is left alone.
                            if (requestPage > 1 && page == requestPage) {
                                page = requestPage - 1;
                            }
                            ToastHelper.showErrorToast(listResponse.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        view.finishLoad();
                        if (requestPage > 1 && page == requestPage) {
                            page = requestPage - 1;
                        }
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

    private void assignCategoryIdToProducts(String categoryId) {
        for (int i = 0; i < productList.size(); i++) {
            productList.get(i).category_id = categoryId;
        }
    }

    /**
     * 加载品类
     *
     * @param categoryId    父品类id，为空时加载一级品类
     * @param isShowLoading 是否显示加载框
     */
    private void loadCategories(final String categoryId, boolean isShowLoading) {
        if (isShowLoading) {
            view.showLoading();
        }
        // The callback still receives the original id, so a null or empty one is handled as a
        // top-level load even though "0" is what gets sent.
        CategoryRequest request = new CategoryRequest(TextUtils.isEmpty(categoryId) ? "0" : categoryId);
        RequestSchedulers.applySchedulersAndSubscribe(request.build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<CategoryEntity>>() {
                    @Override
                    public void accept(ListResponse<CategoryEntity> listResponse) throws Exception {
                        // On success the loading indicator stays up, because the chain goes on
                        // into further requests whose responses hide it.
                        if (listResponse.isSuccess()) {
                            onCategoriesLoaded(categoryId, listResponse.getData());
                        } else {
                            view.hideLoading();
                            ToastHelper.showErrorToast(listResponse.getMessage());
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
     * The categoryList parameter shadows the field; this.categoryList is the stored list.
     */
    private void onCategoriesLoaded(String categoryId, List<CategoryEntity> categoryList) {
        // An empty parent id marks a top-level result; an empty result ends the chain and leaves
        // the stored lists unchanged.
        if (TextUtils.isEmpty(categoryId)) {
            if (CollectionUtils.isEmpty(categoryList)) {
                view.hideLoading();
                return;
            }

            this.categoryList.clear();
            this.categoryList.addAll(categoryList);

            // 默认选择第一个品类
            selectedCategoryPos = 0;
            // Only the first entry's flag is set here; the others keep whatever flags they arrived
            // with.
            this.categoryList.get(selectedCategoryPos).selected = true;

            view.notifyCategoryAdapter();

            categoryId = this.categoryList.get(0).category_id;
            // Without an id for the first category, neither children nor products are requested.
            if (TextUtils.isEmpty(categoryId)) {
                view.hideLoading();
                return;
            }
            loadCategories(categoryId, false);
        } else {
            // An empty child list leaves secondCategoryList as it was, already cleared by
            // selectCategory or still empty at start, so products load under the parent id.
            if (!CollectionUtils.isEmpty(categoryList)) {
                secondCategoryList.clear();
                secondCategoryList.addAll(categoryList);

                // 默认选择第一个品类
                selectedSecondCategoryPos = 0;
                secondCategoryList.get(selectedSecondCategoryPos).selected = true;

                view.notifySecondCategoryAdapter();
            }
            // Loads page 1 without its own indicator; its response hides the one shown by
            // loadCategories.
            loadProducts(false, true);
        }
    }

    /**
     * Sends the new price for the product at position; the local entry and its single row change
     * only after the server reports success.
     */
    public void updateProductPrice(final int position, final String price) {
        view.showLoading();
        ProductPriceUpdateRequest request = new ProductPriceUpdateRequest(productList.get(position).product_id, price);
        RequestSchedulers.applySchedulersAndSubscribe(request.build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<Object>>() {
                    @Override
                    public void accept(ObjectResponse<Object> response) throws Exception {
                        view.hideLoading();
                        if (response.isSuccess()) {
                            productList.get(position).price = price;
                            view.notifyProductAdapterByPosition(position);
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
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        }
                    }
                });
    }

    /**
     * Uploads one local file, writes the first returned string into the product's image, then
     * passes it on to updateProductImage.
     */
    public void uploadProductImage(final int position, String filePath) {
        view.showLoading();

        ArrayList<File> files = new ArrayList<File>();
        files.add(new File(filePath));
        FileUploadApi request = new FileUploadApi(files, "4");
        RequestSchedulers.applySchedulersAndSubscribe(request.build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<String>>() {
                    @Override
                    public void accept(ListResponse<String> response) throws Exception {
                        view.hideLoading();
                        if (response.isSuccess()) {
                            // The position is checked when the response arrives, against the list
                            // as it stands then; an out-of-range position or empty data skips the
                            // update without a message.
                            if (position > -1 && position < getProductList().size()) {
                                if (!CollectionUtils.isEmpty(response.getData())) {
                                    ProductEntity productEntity = getProductList().get(position);
                                    productEntity.image = response.getData().get(0);
                                    view.notifyProductAdapter();

                                    // The local image is already changed and shown before this
                                    // second request, which runs its own loading indicator and
                                    // result toasts.
                                    updateProductImage(productEntity, productEntity.image);
                                }
                            }
                        } else {
                            ToastHelper.showNormalToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        ToastHelper.showNormalToast(view.getUIContext().getString(R.string.product_request_error));
                    }
                });
    }

    /**
     * Success is reported only when the response succeeds and its Boolean body is true; the store
     * id from UserManager is parsed into an int for the request.
     */
    private void updateProductImage(ProductEntity productEntity, String file) {
        view.showLoading();
        UpdateStoreImageRequest request = new UpdateStoreImageRequest(productEntity.product_id, Integer.parseInt(UserManager.getInstance().getStoreId()), file);
        RequestSchedulers.applySchedulersAndSubscribe(request.build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<Boolean>>() {
                    @Override
                    public void accept(ObjectResponse<Boolean> response) throws Exception {
                        view.hideLoading();
                        if (response.isSuccess() && response.getBody()) {
                            ToastHelper.showNormalToast(view.getUIContext().getString(R.string.product_update_product_img_suc));
                        } else {
                            ToastHelper.showNormalToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        ToastHelper.showErrorToast(view.getUIContext().getString(R.string.product_request_error));
                    }
                });
    }
}
