/*
 * Holds the stock-check mode and the category map read from the creation bundle. When the name is
 * submitted it writes all three values to TakeStockCache.
 */
package com.zenvelix.product.ui.stock.check.name;

import android.os.Bundle;

import com.zenvelix.common.base.BusinessPresenter;
import com.zenvelix.product.R;

import java.util.HashMap;
import java.util.List;

import unnamed.TakeStockCache;

public class TakeStockNamePresenter extends BusinessPresenter<TakeStockNameContract.IView> implements TakeStockNameContract.IPresenter{

    private int modelType;
    private HashMap<String, List<String>> categoryIds;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // If the "model" key is missing, the mode defaults to 1. If there is no bundle at all,
            // the field stays 0 and categoryIds stays null.
            modelType = savedInstanceState.getInt("model", 1);
            categoryIds = (HashMap<String, List<String>>) savedInstanceState.getSerializable("categoryIds");
            // Only mode 1 shows the full-check title. Any other value, such as 2, shows the
            // partial-check title.
            view.setCenterTitle(1 == modelType ? R.string.product_take_stock_all_tip : R.string.product_take_stock_part_tip);
        }
    }

    /**
     * The values passed are whatever onCreate stored, so calling this without a creation bundle
     * saves mode 0 and null categories.
     */
    public void submitName(String name){
        TakeStockCache.saveTakeStockState(modelType,name,categoryIds);
    }
}
