/*
 * Binds subcategory rows with the name and selected state, and shows a right spacer only on the
 * last item.
 */
package com.zenvelix.product.ui.stock.purchase.main;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.CategoryEntity;

import java.util.List;

public class PurchaseProductSecondCategoryAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {
    public PurchaseProductSecondCategoryAdapter(@Nullable List<CategoryEntity> data) {
        super(R.layout.product_item_purchase_second_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity item) {
        bindSecondCategoryItem(helper, item);
    }

    protected void bindSecondCategoryItem(BaseViewHolder helper, CategoryEntity item) {
        helper.setText(R.id.tv_name, item.category_name);
        helper.getView(R.id.tv_name).setSelected(item.selected);
        // Clicks on the name reach the adapter's child-click listener rather than its item click
        // listener.
        helper.addOnClickListener(R.id.tv_name);
        // Compares the raw adapter position with the last mData index, with no header offset.
        helper.setGone(R.id.iv_right_placeholder, helper.getAdapterPosition() == mData.size() - 1);
    }
}
