/*
 * Holds the damage screen's state and drives its network requests. On create it loads the
 * top-level categories, selects the first, loads that category's subcategories and then the first
 * product page. One loading dialog covers that whole chain until the product response hides it.
 * Chosen quantities live in TakeStockManager, and after each change or sync event this class asks
 * it to restore them onto the loaded products, the category badges and the submit button. Paging
 * uses pageNum and pageGeneration, so a response for an abandoned category or an older page-1
 * reload is dropped. submitDamage sends the selection with a reason and closes the screen on
 * success.
 */
package com.zenvelix.product.ui.stock.damaged;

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
import java.util.List;

import unnamed.CategoryRequest;
import unnamed.CollectionUtils;
import unnamed.DamagedAddRequest;
import unnamed.ErrorReporter;
import unnamed.JsonUtils;
import unnamed.ListResponse;
import unnamed.ObjectResponse;
import unnamed.ProductListRequest;
import unnamed.RequestSchedulers;
import unnamed.TakeStockManager;
import unnamed.ToastHelper;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class DamagedPresenter extends BusinessPresenter<DamagedContract.DamagedView> implements DamagedContract.IPresenter {
    /**
     * These three lists are handed to the activity's adapters, so they are only changed in place
     * with clear and addAll. Replacing a list would leave its adapter showing the old one.
     */
    private List<CategoryEntity> categoryList = new ArrayList<>();
    private List<CategoryEntity> secondCategoryList = new ArrayList<>();
    private List<ProductEntity> productList = new ArrayList<>();
    /**
     * Index into categoryList of the selected top category; currentCategoryId reads it, so it must
     * be valid whenever categoryList is non-empty.
     */
    private volatile int categoryIndex = 0;
    private volatile int secondCategoryIndex = 0;
    /**
     * 1-based number of the most recently requested product page. It is decremented when a
     * next-page request fails, so the same page is asked for again.
     */
    private int pageNum = 1;
    /**
     * Advanced whenever the product list restarts at page 1, so responses to older requests are
     * ignored.
     */
    private int pageGeneration = 0;
    /**
     * Holds the product sync subscription made in onCreate; it is disposed in detachView.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A null id selects the top-level path in both loadCategories and onCategoriesLoaded.
        loadCategories(null, true);
        refreshSubmitButton();
        EventManager.getInstance().subscribeProductSyncEvent(new Consumer<ProductSyncEvent>() {
            @Override
            public void accept(ProductSyncEvent productSyncEvent) throws Exception {
                // sync events of type 4 refresh the selected quantities
                if (4 == productSyncEvent.type) {
                    refreshProductList();
                    refreshCategorySelectedNums();
                }
            }
        }).addTo(disposables);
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

    public void onProductItemClick(int position, boolean isAdd) {
    }

    public void selectCategory(int position) {
        // Positions at or past the end of the list are ignored.
        if (categoryList.size() > position) {
            categoryIndex = position;
            for (int i = 0; i < categoryList.size(); i++) {
                if (i == categoryIndex) {
                    categoryList.get(i).selected = true;
                } else {
                    categoryList.get(i).selected = false;
                }
            }
            view.notifyCategoryAdapter();
            view.setContentRightBackground(categoryIndex != 0);
            // Everything tied to the old category is cleared and the generation bumped before the
            // new subcategory request. A product page still in flight for the previous category is
            // then discarded on arrival instead of mixing in.
            secondCategoryList.clear();
            productList.clear();
            pageNum = 1;
            pageGeneration++;
            secondCategoryIndex = 0;
            view.notifySecondCategoryAdapter();
            view.notifyProductAdapter();
            // The subcategory response then triggers loadProducts for page 1.
            loadCategories(categoryList.get(categoryIndex).category_id, true);
        }
    }

    public void selectSecondCategory(int position) {
        if (secondCategoryList.size() > position) {
            secondCategoryIndex = position;
            for (int i = 0; i < secondCategoryList.size(); i++) {
                if (i == secondCategoryIndex) {
                    secondCategoryList.get(i).selected = true;
                } else {
                    secondCategoryList.get(i).selected = false;
                }
            }
            view.notifySecondCategoryAdapter();
            // The old products stay in the list until the new page 1 arrives and clears them;
            // loadProducts sets the page again and bumps the generation.
            pageNum = 1;
            view.notifyProductAdapter();
            loadProducts(true, true);
        }
    }

    /**
     * The selected subcategory wins when subcategories exist; otherwise the top category's id is
     * used. Callers must ensure categoryList is non-empty.
     */
    private String currentCategoryId() {
        String currentId = categoryList.get(categoryIndex).category_id;
        if (!CollectionUtils.isEmpty(secondCategoryList)) {
            currentId = secondCategoryList.get(secondCategoryIndex).category_id;
        }
        return currentId;
    }

    public void loadProducts(boolean isShowLoading, final boolean isRefresh) {
        // Nothing can be requested before the top-level categories arrive, because
        // currentCategoryId reads categoryList.
        if (categoryList.size() == 0) {
            return;
        }
        if (isShowLoading) {
            this.view.showLoading();
        }
        // Worked example: after page 2 has loaded, load-more asks for page 3; if that fails,
        // pageNum falls back to 2 and the next load-more asks for 3 again. A refresh always asks
        // for page 1 and starts a new generation.
        pageNum = isRefresh ? 1 : (pageNum + 1);
        if (isRefresh) {
            pageGeneration++;
        }
        // Page, generation and category are captured now because the fields may change before the
        // response arrives.
        final int requestPage = pageNum;
        final int requestGeneration = pageGeneration;
        final String categoryId = currentCategoryId();

        ProductListRequest request = new ProductListRequest(categoryId, pageNum, 20, 1);
        RequestSchedulers.applySchedulersAndSubscribe(request.build(),this.view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<ProductEntity>>() {
                    @Override
                    public void accept(ListResponse<ProductEntity> response) throws Exception {
                        // The indicators are stopped before the staleness check, so even a dropped
                        // response clears them.
                        view.hideLoading();
                        view.finishLoad();
                        if (requestGeneration != pageGeneration) {
                            return;
                        }
                        if (response.isSuccess()) {
                            // Uses the page this request asked for; responses older than the
                            // latest reset to page 1 were ignored above.
                            if (requestPage == 1) {
                                // Page 1 replaces the list; later pages append to it.
                                productList.clear();
                            }
                            if (!CollectionUtils.isEmpty(response.getData())) {
                                // Selections already made for these products are restored before
                                // they are shown.
                                TakeStockManager.getInstance().restoreSelection(response.getData());
                                productList.addAll(response.getData());
                            }
                            // Every product in the list, earlier pages included, is stamped with
                            // this request's category. They all share it because changing category
                            // starts a new generation.
                            setProductCategoryId(categoryId);
                            view.notifyProductAdapter();
                        } else {
                            // A failed next page rolls pageNum back; stale responses never reach
                            // here because of the generation check above.
                            if (!isRefresh) {
                                pageNum--;
                            }
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        view.finishLoad();
                        // The generation is checked explicitly here, since the error path has no
                        // earlier staleness return.
                        if (!isRefresh && requestGeneration == pageGeneration) {
                            pageNum--;
                        }
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        }
                    }
                });
    }

    private void setProductCategoryId(String categoryId) {
        for (int i = 0; i < productList.size(); i++) {
            productList.get(i).category_id = categoryId;
        }
    }

    public void updateSelectedNum(int position, int heNum, int keNum) {
        if (position >= 0 && position < productList.size()) {
            ProductEntity productEntity = productList.get(position);
            // setSelection reports whether the stored counts changed; only then are that single
            // row and the button refreshed immediately.
            boolean hasUpdate = TakeStockManager.getInstance().setSelection(productEntity, heNum, keNum, false);
            if (hasUpdate) {
                view.notifyProductAdapterByPosition(position);
                refreshSubmitButton();
            }
            // Whether or not setSelection reported a change, the counts are then written onto the
            // entity and its category total. The category column and the whole product list are
            // refreshed afterwards.
            productEntity.selectHeNum = heNum;
            productEntity.selectKeNum = keNum;
            TakeStockManager.getInstance().updateCategory(productEntity);
            refreshCategorySelectedNums();
            refreshProductList();
        }
    }

    public void refreshCategorySelectedNums() {
        for (int i = 0; i < categoryList.size(); i++) {
            CategoryEntity categoryEntity = categoryList.get(i);
            // Only a non-negative result overwrites the badge; a negative value leaves the
            // category's previous count in place.
            if (TakeStockManager.getInstance().getHeNumByCategory(categoryEntity.category_id) >= 0) {
                categoryEntity.selectSeveralNum = TakeStockManager.getInstance().getHeNumByCategory(categoryEntity.category_id);
            }
        }
        view.notifyCategoryAdapter();
    }

    public void refreshProductList() {
        // Re-applies the stored selections to every loaded product, then redraws the list and the
        // submit button; used after quantity changes and sync events.
        TakeStockManager.getInstance().restoreSelection(productList);
        view.notifyProductAdapter();
        refreshSubmitButton();
    }

    public void submitDamage(String damagedReason) {
        this.view.showLoading();
        // The request items come from TakeStockManager rather than productList.
        final List items = TakeStockManager.getInstance().toRequestList();
        DamagedAddRequest request = new DamagedAddRequest(damagedReason, items);
        RequestSchedulers.applySchedulersAndSubscribe(request.build(),this.view.bindUntilDestroy())
                .subscribe(new Consumer<ObjectResponse<TakeStockSummaryEntity>>() {
                    @Override
                    public void accept(ObjectResponse<TakeStockSummaryEntity> response) throws Exception {
                        view.hideLoading();
                        if (response.isSuccess()) {
                            ToastHelper.showSuccessToast("报损成功");
                            // Selections are cleared only after a successful response; on failure
                            // they stay in place.
                            TakeStockManager.getInstance().clear();
                            view.openSettingActivity();
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                            // Failures are reported with the response code, the message and the
                            // JSON of the submitted items.
                            ErrorReporter.reportBusinessError(
                                    "DamagedPresenter",
                                    response.getCode() + "----" + response.getMessage(),
                                    JsonUtils.toJson(items),
                                    "",
                                    "app_error_stock_frmloss");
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
                        // The transport-error path reports the throwable's message with the same
                        // item JSON.
                        ErrorReporter.reportBusinessError(
                                "DamagedPresenter",
                                throwable.getMessage(),
                                JsonUtils.toJson(items),
                                "",
                                "app_error_stock_frmloss");
                    }
                });
    }

    private void refreshSubmitButton() {
        int totalNum = TakeStockManager.getInstance().getTotalNum();
        // For example, a total of 0 shows 0 and disables submit; any positive total enables it.
        view.refreshButtonView(totalNum, totalNum > 0);
    }

    private void loadCategories(final String categoryId, boolean showLoading) {
        if (showLoading) {
            this.view.showLoading();
        }
        // A null or empty id is sent as "0" for the top level. onCategoriesLoaded receives the
        // original categoryId, which is how it tells a top-level response from a subcategory one.
        final String id = TextUtils.isEmpty(categoryId) ? "0" : categoryId;

        RequestSchedulers.applySchedulersAndSubscribe(new CategoryRequest(id).build(),this.view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<CategoryEntity>>() {
                    @Override
                    public void accept(ListResponse<CategoryEntity> listResponse) throws Exception {
                        if (listResponse.isSuccess()) {
                            onCategoriesLoaded(categoryId, listResponse.getData());
                        } else {
                            // Loading is hidden here only on failure; on success
                            // onCategoriesLoaded decides, because the chain may continue with
                            // another request.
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
     * 分类加载成功后
     */
    private void onCategoriesLoaded(String categoryId, List<CategoryEntity> categories) {
        // The empty-id branch handles top-level categories: the first is selected and its
        // subcategories are requested without showing loading again. An empty top-level response
        // only hides loading and keeps the previous list.
        if (TextUtils.isEmpty(categoryId)) {
            if (CollectionUtils.isEmpty(categories)) {
                view.hideLoading();
                return;
            }
            categoryList.clear();
            categoryList.addAll(categories);
            categoryIndex = 0;
            categoryList.get(categoryIndex).selected = true;
            view.notifyCategoryAdapter();
            // If the first category has an empty id the chain stops here, with no subcategories or
            // products loaded.
            if (TextUtils.isEmpty(categoryList.get(0).category_id)) {
                view.hideLoading();
            } else {
                loadCategories(categoryList.get(0).category_id, false);
            }
        } else {
            //加载子分类
            if (!CollectionUtils.isEmpty(categories)) {
                secondCategoryList.clear();
                secondCategoryList.addAll(categories);
                secondCategoryIndex = 0;
                secondCategoryList.get(secondCategoryIndex).selected = true;
                view.notifySecondCategoryAdapter();
            }
            // Page 1 loads even when no subcategories came back; in that case currentCategoryId
            // falls back to the top category.
            loadProducts(false, true);
        }
    }

    @Override
    public void detachView() {
        super.detachView();
        // Ends the product sync subscription so events stop reaching a detached view.
        disposables.dispose();
    }

}
