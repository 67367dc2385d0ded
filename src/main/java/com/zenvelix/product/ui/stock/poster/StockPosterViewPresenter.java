/*
 * Reads a category tree from the creation bundle and collects every product flagged for the stock
 * poster into selectedProducts, which the activity's adapter displays. onCreate copies the
 * top-level categories, then loadSelectedProducts shows loading, walks the tree, hides loading and
 * tells the view to refresh.
 */
package com.zenvelix.product.ui.stock.poster;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.data.entity.CategoryEntity;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.CollectionUtils;

public class StockPosterViewPresenter extends BusinessPresenter<StockPosterViewContract.AdapterUiListener>
        implements StockPosterViewContract.IPresenter {
    /**
     * Bundle key under which the serialized list of top-level categories is stored.
     */
    public static String KEY_SELECTED_PRODUCT_LIST = "key_of_selected_product_list";
    private ArrayList<CategoryEntity> categoryList = new ArrayList<>();
    private HashMap<String, String> categoryNames = new HashMap<>();
    public List<ProductEntity> selectedProducts = new ArrayList<>();

    @Override
    public void onCreate(Bundle bundle) {
        // With no bundle or no list, nothing loads and selectedProducts stays empty.
        if (bundle == null) {
            return;
        }
        ArrayList<CategoryEntity> listData = (ArrayList<CategoryEntity>) bundle.getSerializable(KEY_SELECTED_PRODUCT_LIST);
        if (listData != null) {
            categoryList.addAll(listData);
            loadSelectedProducts();
        }
    }


    private void loadSelectedProducts() {
        view.showLoading();
        // Because observeOn comes before map, the collection runs on the main thread. subscribeOn
        // affects only the emission of the unused placeholder string.
        Observable
                .just("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(s -> {
                    collectSelectedProducts();
                    return "";
                })
                .subscribe(s -> {
                    view.hideLoading();
                    view.notifyAdapterUIChanged();
                }, throwable -> {
                    // On error only the loading indicator is hidden, and the adapter is not
                    // refreshed.
                    view.hideLoading();
                });


    }

    private void collectSelectedProducts() {
        for (CategoryEntity categoryEntity : categoryList) {
            // Top-level categories without subcategories are skipped, and their names are not
            // recorded.
            if (categoryEntity == null || CollectionUtils.isEmpty(categoryEntity.product_stock_second_category_response)) {
                continue;
            }
            // A repeated category id overwrites the earlier name.
            categoryNames.put(categoryEntity.category_id, categoryEntity.category_name);

            for (CategoryEntity childCategoryEntity : categoryEntity.product_stock_second_category_response) {
                if (childCategoryEntity == null || CollectionUtils.isEmpty(childCategoryEntity.product_response)) {
                    continue;
                }
                for (ProductEntity product : childCategoryEntity.product_response) {
                    if (product == null) {
                        continue;
                    }
                    // Products keep their tree order, and a product listed under two subcategories
                    // is added twice.
                    if (product.isStockPosterSelect) {
                        selectedProducts.add(product);
                    }
                }
            }
        }
    }
}
