/*
 * Binds category rows. The selected row is bold with both spacers hidden, and an unselected row
 * shows its top spacer when the row above is selected and its bottom spacer when the row below is.
 */
package com.zenvelix.product.ui.product.main;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.CategoryEntity;

import java.util.List;

public class ProductCategoryAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {
    public ProductCategoryAdapter(List<CategoryEntity> data) {
        super(R.layout.product_item_category, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CategoryEntity item) {
        bindCategoryItem(helper, item);
    }

    protected void bindCategoryItem(BaseViewHolder helper, CategoryEntity item) {
        //设置标签
        helper.setText(R.id.tv_name, item.category_name);
        helper.getView(R.id.tv_name).setSelected(item.selected);

        TextView tvTitle = helper.getView(R.id.tv_name);
        if (item.selected) {
            tvTitle.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            helper.setGone(R.id.iv_top_placeholder, false);
            helper.setGone(R.id.iv_bottom_placeholder, false);
        } else {
            tvTitle.getPaint().setTypeface(Typeface.DEFAULT);
            // Neighbour checks read mData at the adapter position plus or minus one. For example,
            // with index 2 selected, row 1 shows its bottom spacer and row 3 its top one. Because
            // a row depends on its neighbours, a selection change needs the neighbours rebound
            // too, as the full data-set refresh in notifyCategoryAdapter does.
            int position = helper.getAdapterPosition();
            if (position - 1 >= 0    && mData.get(position - 1).selected) {
                helper.setGone(R.id.iv_top_placeholder, true);
            }else {
                helper.setGone(R.id.iv_top_placeholder, false);
            }

            if (position + 1 <= mData.size() - 1    && mData.get(position + 1).selected) {
                helper.setGone(R.id.iv_bottom_placeholder, true);
            }else {
                helper.setGone(R.id.iv_bottom_placeholder, false);
            }
        }

        tvTitle.getPaint().setAntiAlias(true);
    }
}
