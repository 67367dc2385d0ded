/*
 * Loads the category tree from the server and flattens it into top-level items with their
 * sub-categories attached. That list is the single source the adapter draws and changes. The
 * presenter listens for CategoryButtonEvent posts from the adapter and, after each one, enables
 * the next-step button when anything is checked. When the user proceeds, getSelectedCategories
 * turns the check flags into a map from top category id to chosen sub-category ids. The event
 * subscription is held in a CompositeDisposable and released in detachView.
 */
package com.zenvelix.product.ui.stock.check.category;

import android.os.Bundle;
import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.CategorySecondEntity;
import com.zenvelix.product.data.entity.CategoryTopEntity;
import com.zenvelix.product.data.entity.MultiCategoryEntity;
import com.zenvelix.product.event.CategoryButtonEvent;
import com.zenvelix.product.event.EventManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CollectionUtils;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import unnamed.ListResponse;
import unnamed.LogUtil;
import unnamed.MultiCategoryRequest;
import unnamed.RequestSchedulers;
import unnamed.ToastHelper;

public class TakeStockSelectCategoryPresenter extends BusinessPresenter<TakeStockSelectCategoryContract.View> implements TakeStockSelectCategoryContract.IPresenter {

    /**
     * Shared with the adapter through getItems, so it must be changed in place rather than
     * replaced.
     */
    private List<MultiItemEntity> items = new ArrayList<>();
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept across calls; getSelectedCategories rewrites or removes the entry for every top
     * category each time, so the returned map follows the current flags.
     */
    private HashMap<String, List<String>> selectedCategories = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        loadCategories();

        // Each selection tap in the adapter posts this event, and the answer decides whether the
        // next-step button can be pressed.
        EventManager.getInstance().subscribeCategoryButtonEvent(new Consumer<CategoryButtonEvent>() {
            @Override
            public void accept(CategoryButtonEvent categoryButtonEvent) throws Exception {
                view.setConfirmBtnEnable(hasAnySelected());
            }
        }).addTo(disposables);
    }

    /**
     * Returns true at the first selection found: a childless top category whose status is 2, or
     * any checked sub-category. It returns false only after scanning every item.
     */
    private boolean hasAnySelected() {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof CategoryTopEntity) {
                CategoryTopEntity topEntity = (CategoryTopEntity) items.get(i);
                LogUtil.debug("TakeStockSelectCategory", i, topEntity.getSelect_status());
                if (!topEntity.hasSubItem() && topEntity.getSelect_status() == 2) {
                    //自身全选
                    return true;
                } else {
                    for (int j = 0; j < topEntity.getSubItems().size(); j++) {
                        if (((CategorySecondEntity) topEntity.getSubItems().get(j)).check) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    private void loadCategories() {
        view.showLoading();
        RequestSchedulers.applySchedulersAndSubscribe(new MultiCategoryRequest().build(), view.bindUntilDestroy())
                .subscribe(new Consumer<ListResponse<MultiCategoryEntity>>() {
                    @Override
                    public void accept(ListResponse<MultiCategoryEntity> response) throws Exception {
                        view.hideLoading();
                        if(response.isSuccess()){
                            // A successful but empty response leaves the list empty and skips the
                            // refresh.
                            if (!CollectionUtils.isEmpty(response.getData())) {
                                buildItems(response.getData());
                                view.notifyAdapter();
                            }
                        } else {
                            view.hideLoading();
                            ToastHelper.showErrorToast(response.getMessage());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        view.hideLoading();
                        // Falls back to a generic error string when the throwable is null or
                        // carries no message.
                        if (e != null
                                && !TextUtils.isEmpty(e.getMessage())) {
                            ToastHelper.showErrorToast(e.getMessage());
                        } else {
                            ToastHelper.showErrorToast(R.string.product_request_error);
                        }
                    }
                });
    }

    /**
     * Appends to items without clearing them, so each call adds another full set of rows.
     */
    private void buildItems(List<MultiCategoryEntity> categoryEntities) {
        for (int i = 0; i < categoryEntities.size(); i++) {
            CategoryTopEntity topEntity = new CategoryTopEntity();
            topEntity.setCategoryId(categoryEntities.get(i).getCategoryId());
            topEntity.setCategoryName(categoryEntities.get(i).getCategoryName());
            topEntity.setCount(categoryEntities.get(i).getCount());
            topEntity.setHot(categoryEntities.get(i).getHot());
            topEntity.setParentId(categoryEntities.get(i).getParentId());
            topEntity.setExpanded(false);
            // Every category except the last gets a divider; for 3 categories the flags are true,
            // true, false.
            if (i == categoryEntities.size() - 1) {
                topEntity.setDivider(false);
            } else {
                topEntity.setDivider(true);
            }

            // Gives each child a style by its place in the group, using the values the adapter
            // maps to rounded corners. 1 child gets 0; 2 children get 1 and 2; 3 or more get 1 for
            // the first, 2 for the last and 3 in between. With no children, no style is set.
            int subPosition = categoryEntities.get(i).getSubCategoryList().size();
            if (subPosition == 1) {
                ((CategorySecondEntity) categoryEntities.get(i).getSubCategoryList().get(0)).style = 0;
            } else if (subPosition == 2) {
                ((CategorySecondEntity) categoryEntities.get(i).getSubCategoryList().get(0)).style = 1;
                ((CategorySecondEntity) categoryEntities.get(i).getSubCategoryList().get(1)).style = 2;
            } else if (subPosition >= 3) {
                for (int j = 0; j < subPosition; j++) {
                    if (j == 0) {
                        ((CategorySecondEntity) categoryEntities.get(i).getSubCategoryList().get(j)).style = 1;
                    } else if (j == subPosition - 1) {
                        ((CategorySecondEntity) categoryEntities.get(i).getSubCategoryList().get(j)).style = 2;
                    } else {
                        ((CategorySecondEntity) categoryEntities.get(i).getSubCategoryList().get(j)).style = 3;
                    }
                }
            }
            // The top item takes the response's own sub-category list, so the adapter's check
            // flags are set on those objects.
            topEntity.setSubItems(categoryEntities.get(i).getSubCategoryList());
            items.add(topEntity);
        }
    }

    /**
     * 获取最终选择的品类
     */
    public HashMap<String, List<String>> getSelectedCategories() {
        for (MultiItemEntity entity : items) {
            if (entity instanceof CategoryTopEntity) {
                CategoryTopEntity topEntity = (CategoryTopEntity) entity;

                // A childless top category counts as chosen for any nonzero status and is stored
                // with an empty id list.
                if (!topEntity.hasSubItem()) {
                    //自身全选
                    if (topEntity.getSelect_status() == 0) {
                        //不选择
                        selectedCategories.remove("" + topEntity.getCategoryId());
                    } else {
                        selectedCategories.put("" + topEntity.getCategoryId(), new ArrayList<>());
                    }
                } else {
                    //子品类选择
                    selectedCategories.remove("" + topEntity.getCategoryId());
                    int secondCheckCount = 0;
                    // For top id 10 with children 11 checked, 12 unchecked and 13 checked, the map
                    // ends with "10" mapped to ["11", "13"].
                    for (int i = 0; i < topEntity.getSubItems().size(); i++) {
                        if (((CategorySecondEntity) topEntity.getSubItems().get(i)).check) {
                            List<String> ids;
                            if (selectedCategories.containsKey("" + topEntity.getCategoryId())) {
                                ids = selectedCategories.get("" + topEntity.getCategoryId());
                            } else {
                                ids = new ArrayList<>();
                            }
                            ids.add("" + ((CategorySecondEntity) topEntity.getSubItems().get(i)).categoryId);

                            selectedCategories.put("" + topEntity.getCategoryId(), ids);

                            secondCheckCount++;
                        }
                    }

                    if (secondCheckCount == 0) {
                        selectedCategories.remove("" + topEntity.getCategoryId());
                    }
                }
            }
        }
        return selectedCategories;
    }

    /**
     * Returns the live list itself; the activity hands it straight to the adapter.
     */
    public List<MultiItemEntity> getItems() {
        return items;
    }

    @Override
    public void detachView() {
        super.detachView();
        disposables.dispose();
    }
}
