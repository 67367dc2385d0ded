/*
 * Binds a category row with its name and a "selected/total" badge, and draws the selected row in
 * bold. An unselected row shows its top placeholder when the row above is selected, and its bottom
 * placeholder when the row below is selected, which frames the selected row from both sides.
 */
package com.zenvelix.product.ui.stock.check.takestock;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.CategoryEntity;

import java.util.List;

/**
 * @类包：com.zenvelix.product.ui.stock.check.takestock
 */
public class TakeStockProductCategoryAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {

    public TakeStockProductCategoryAdapter(List<CategoryEntity> data) {
        super(R.layout.product_item_stock_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity entity) {
        helper.setText(R.id.tv_name, entity.category_name);
        helper.getView(R.id.tv_name).setSelected(entity.selected);
        TextView tvName = helper.getView(R.id.tv_name);
        if (entity.selected) {
            tvName.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            helper.setGone(R.id.iv_top_placeholder, false);
            helper.setGone(R.id.iv_bottom_placeholder, false);
        } else {
            tvName.getPaint().setTypeface(Typeface.DEFAULT);
            int position = helper.getAdapterPosition();
            // The adapter position is used directly as the mData index, so at position 3 the
            // neighbours are mData[2] and mData[4]; the bounds checks skip a missing neighbour at
            // either end.
            if (position - 1 >= 0 && mData.get(position - 1).selected) {
                helper.setGone(R.id.iv_top_placeholder, true);
            } else {
                helper.setGone(R.id.iv_top_placeholder, false);
            }
            if (position + 1 <= mData.size() - 1 && mData.get(position + 1).selected) {
                helper.setGone(R.id.iv_bottom_placeholder, true);
            } else {
                helper.setGone(R.id.iv_bottom_placeholder, false);
            }
        }
        tvName.getPaint().setAntiAlias(true);
        // The badge is hidden when the selected count is zero; otherwise 3 of 8 shows as "3/8".
        helper.setGone(R.id.tv_num, entity.selectSeveralNum == 0 ? false : true);
        helper.setText(R.id.tv_num, entity.selectSeveralNum + "/" + entity.count);
    }
}
