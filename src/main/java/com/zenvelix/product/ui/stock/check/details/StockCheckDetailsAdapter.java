/*
 * Fills each row of the stock-take products list from one detail entity, writing the name, the
 * category with its code, and three formatted quantity lines.
 */
package com.zenvelix.product.ui.stock.check.details;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.StockCheckProductDetailsEntity;

import java.util.List;

/**
 * One product of a stock-take record: recorded, counted and difference, in boxes and pieces.
 */
public class StockCheckDetailsAdapter extends BaseQuickAdapter<StockCheckProductDetailsEntity, BaseViewHolder> {
    public StockCheckDetailsAdapter(List<StockCheckProductDetailsEntity> data) {
        super(R.layout.product_item_stock_check_details, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockCheckProductDetailsEntity item) {
        helper.setText(R.id.tv_name, item.product_name);
        // Two spaces separate the parts, so category "Snacks" with code "S01" shows as "Snacks
        // S01".
        helper.setText(R.id.tv_category, item.category_name + "  " + item.code);
        // Each quantity string resource gets the whole count as its first argument and the single
        // count as its second; the same pattern repeats for the counted and difference lines
        // below.
        helper.setText(R.id.tv_original, mContext.getString(R.string.product_take_stock_stock2, item.original, item.original_single));
        helper.setText(R.id.tv_actual, mContext.getString(R.string.product_take_stock_num, item.actual, item.actual_single));
        helper.setText(R.id.tv_diff, mContext.getString(R.string.product_take_stock_diff, item.diff, item.diff_single));
    }
}
