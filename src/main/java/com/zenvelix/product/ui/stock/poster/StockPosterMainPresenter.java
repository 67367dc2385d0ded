/*
 * Holds the stock poster state. One request loads a tree of categories, second-level categories
 * and products. The presenter keeps the selected category's second-level list and the selected
 * second category's products in two flat lists, which the activity's adapters display directly.
 * Product selection is a flag on each product in the tree, so it survives switching categories.
 * Every change recounts the whole tree to update the select-all box and the counter.
 */
package com.zenvelix.product.ui.stock.poster;

import android.os.Bundle;
import android.text.TextUtils;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.CategoryEntity;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils;
import io.reactivex.functions.Consumer;
import unnamed.ListResponse;
import unnamed.RequestSchedulers;
import unnamed.StockListAllRequest;
import unnamed.ToastHelper;

/**
 * 库存海报：Presenter
 */
public class StockPosterMainPresenter extends BusinessPresenter<StockPosterMainContract.StockPosterMainView> implements StockPosterMainContract.IPresenter {

    /**
     * These lists are shared with the activity's adapters by reference. The code only clears and
     * refills them and never reassigns them, which keeps the adapters showing current data.
     */
    private List<CategoryEntity> categories = new ArrayList<>();
    private List<CategoryEntity> secondCategories = new ArrayList<>();
    private List<ProductEntity> products = new ArrayList<>();

    private volatile int selectedCategoryIndex = 0;
    private volatile int selectedSecondCategoryIndex = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        loadCategories();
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

    public void selectCategory(int position) {
        // Positions at or beyond the end of the list are ignored.
        if (categories.size() > position) {
            selectedCategoryIndex = position;
            markSelected(categories, selectedCategoryIndex);

            // 通知更新
            view.notifyCategoryAdapter();

            // 控制右侧背景
            view.setContentRightBackground(selectedCategoryIndex != 0);

            // Switching category resets the second-level selection to the first entry. For
            // example, choosing a category whose second categories are A and B marks A as selected
            // and shows A's products.
            secondCategories.clear();
            products.clear();
            selectedSecondCategoryIndex = 0;
            List<CategoryEntity> secondEntities = categories.get(selectedCategoryIndex).product_stock_second_category_response;
            secondCategories.addAll(secondEntities);

            markSelected(secondCategories, selectedSecondCategoryIndex);
            // A category with no second categories leaves the product list empty.
            if (!CollectionUtils.isEmpty(secondEntities) && selectedSecondCategoryIndex < secondEntities.size()) {
                products.addAll(secondEntities.get(0).product_response);
            }

            view.notifySecondCategoryAdapter();
            view.notifyProductAdapter();
        }
    }

    public void selectSecondCategory(int position) {
        // Positions at or beyond the end of the list are ignored, and the product list is rebuilt
        // from the chosen second category.
        if (secondCategories.size() > position) {
            selectedSecondCategoryIndex = position;
            markSelected(secondCategories, selectedSecondCategoryIndex);
            // 更新商品信息
            products.clear();
            products.addAll(secondCategories.get(position).product_response);

            // 通知刷新
            view.notifySecondCategoryAdapter();
            view.notifyProductAdapter();
        }

    }

    /**
     * When selectedPosition is in range, exactly one entry ends up selected; an out-of-range index
     * clears every entry.
     */
    private void markSelected(List<CategoryEntity> entities, int selectedPosition) {
        for (int index = 0; index < entities.size(); index++) {
            if (index == selectedPosition) {
                entities.get(index).selected = true;
            } else {
                entities.get(index).selected = false;
            }
        }
    }

    /**
     * Called from onCreate. It appends to the lists without clearing them, so it expects them to
     * be empty. It shows the first category's second categories and marks the first one selected
     * along with its products.
     */
    private void loadCategories() {
        view.showLoading();
        // The request is tied to the view's lifetime through bindUntilDestroy. hideLoading runs on
        // both the success path and the error path.
        RequestSchedulers.applySchedulersAndSubscribe(new StockListAllRequest().build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<CategoryEntity>>() {
                    @Override
                    public void accept(ListResponse<CategoryEntity> response) throws Exception {
                        view.hideLoading();
                        // A failed response shows its message. A successful but empty response
                        // leaves the lists empty and skips the redraw.
                        if (response.isSuccess()) {
                            if (!CollectionUtils.isEmpty(response.getData())) {
                                categories.addAll(response.getData());
                                secondCategories.addAll(categories.get(0).product_stock_second_category_response);

                                if (!CollectionUtils.isEmpty(secondCategories)) {
                                    secondCategories.get(0).selected = true;
                                    products.addAll(secondCategories.get(0).product_response);
                                }
                                view.notifyCategoryAdapter();
                                view.notifySecondCategoryAdapter();
                                view.notifyProductAdapter();
                            }
                        } else {
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.hideLoading();
                        // Uses the throwable's own message when it has one, and otherwise falls
                        // back to the generic request error string.
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) {
                            ToastHelper.showErrorToast(throwable.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        }
                    }
                });
    }

    /**
     * Flips the flag on the visible product and redraws that row, then recounts with type 0. For
     * example, selecting the last unselected product out of 5 gives 5 of 5 and checks the box.
     */
    public void toggleProductSelect(int position) {
        if (products.size() > position) {
            products.get(position).isStockPosterSelect =
                    products.get(position).isStockPosterSelect
                            ? false
                            : true;
            view.notifyProductAdapterByPosition(position);
            // 判断全部是否被选中
            updateSelectionState(0);
        }
    }

    /**
     * 全选
     *
     * @param selected
     */
    public void selectAllProducts(boolean selected) {

        if (selected) {
            // The selection flags change in the whole tree, not only in the visible list.
            updateSelectionState(1);
        } else {
            // 取消全选
            updateSelectionState(2);
        }

        // 更新商品列表信息
        view.notifyProductAdapter();
    }

    /**
     * 更新选中状态
     *
     * @param type 0 只更新ui,1 全部选中,2 全部取消选中
     */
    private void updateSelectionState(int type) {
        // Walks every product in every category and skips null entries and empty lists. For
        // example, 3 products in one second category and 2 in another, with 2 selected, gives
        // totalCount 5 and selectCount 2, and the box stays unchecked.
        int selectCount = 0;
        int totalCount = 0;
        boolean bAllSelected = false;
        for (CategoryEntity entity : categories) {
            if (entity != null && !CollectionUtils.isEmpty(entity.product_stock_second_category_response)) {
                for (CategoryEntity entityItem : entity.product_stock_second_category_response) {
                    if (entityItem != null && !CollectionUtils.isEmpty(entityItem.product_response)) {
                        for (ProductEntity product : entityItem.product_response) {
                            if (product != null) {
                                if (type == 1) {
                                    product.isStockPosterSelect = true;
                                } else if (type == 2) {
                                    product.isStockPosterSelect = false;
                                }
                                // 统计总数与选中数
                                totalCount++;
                                if (product.isStockPosterSelect) selectCount++;
                            }
                        }
                    }
                }
            }
        }

        // With no products at all, 0 equals 0, so the box shows as checked while the counter reads
        // 0 and generate stays disabled.
        bAllSelected = (totalCount == selectCount);
        view.notifyBottomUi(bAllSelected, selectCount);
    }

}
