/*
 * Shows a list of strings as text rows, each with a top and a bottom divider. The top divider is
 * hidden on the first row and the bottom divider on the last, so in a three-row list rows 0 and 2
 * lose one divider each and a single row loses both.
 */
package com.zenvelix.product.ui.stock.check.manage.model;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;

import java.util.List;

/**
 * Rows come from the product_item_take_stock_select layout, and the list passed to the constructor
 * is the adapter's data.
 */
public class StockCheckModelSelectAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    @Override
    public void convert(BaseViewHolder holder, String item) {
        bindItem(holder, item);
    }

    public StockCheckModelSelectAdapter(List<String> data) {
        super(R.layout.product_item_take_stock_select,data);
    }

    protected void bindItem(BaseViewHolder helper, String str) {
        helper.setText(R.id.tv_tip,str);
        helper.setVisible(R.id.iv_divider_top,helper.getAdapterPosition() != 0);
        helper.setVisible(R.id.iv_divider_bottom,helper.getAdapterPosition() != mData.size() - 1);
    }
}
