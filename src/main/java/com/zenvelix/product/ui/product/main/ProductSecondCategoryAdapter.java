/*
 * Renders second-level categories from a CategoryEntity list. The name text, selected state and a
 * trailing placeholder come from each item and its position. The highlight follows the selected
 * flags the presenter sets.
 */
package com.zenvelix.product.ui.product.main;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.CategoryEntity;

import java.util.List;

public class ProductSecondCategoryAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {

    public ProductSecondCategoryAdapter(List<CategoryEntity> data) {
        super(R.layout.product_item_second_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity item) {
        helper.setText(R.id.tv_name, item.category_name);
        helper.getView(R.id.tv_name).setSelected(item.selected);
        // Registers a child click on the name so the adapter's item-child click listener receives
        // taps on it.
        helper.addOnClickListener(R.id.tv_name);
        // Hides the placeholder on the last row only. With 4 items, position 3 hides it and
        // positions 0 to 2 show it.
        helper.setGone(R.id.iv_right_placeholder, helper.getAdapterPosition() == mData.size() - 1);
    }
}
