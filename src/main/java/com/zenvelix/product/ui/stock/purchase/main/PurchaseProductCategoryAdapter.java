/*
 * Binds top-level category rows: the name, bold text and selected state for the chosen entry, and
 * a badge with its selected count. Rows next to the selected one show a spacer on the side facing
 * it, read from the neighbours' selected flags, so the whole list is redrawn when the selection
 * moves, as selectCategory does.
 */
package com.zenvelix.product.ui.stock.purchase.main;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.CategoryEntity;

import java.util.List;

public class PurchaseProductCategoryAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {
    public PurchaseProductCategoryAdapter(@Nullable List<CategoryEntity> data) {
        super(R.layout.product_item_purchase_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryEntity item) {
        bindCategoryItem(helper, item);
    }

    protected void bindCategoryItem(BaseViewHolder helper, CategoryEntity category) {
        helper.setText(R.id.tv_name, category.category_name);
        helper.getView(R.id.tv_name).setSelected(category.selected);

        TextView view = helper.getView(R.id.tv_name);

        // The selected row hides both spacers.
        if (category.selected) {
            view.getPaint().setTypeface(Typeface.DEFAULT_BOLD);

            helper.setGone(R.id.iv_top_placeholder, false);
            helper.setGone(R.id.iv_bottom_placeholder, false);
        } else {
            view.getPaint().setTypeface(Typeface.DEFAULT);

            int adapterPosition = helper.getAdapterPosition();
            // For an unselected row, the top spacer shows when the row above is selected and the
            // bottom spacer when the row below is; the adapter position is used directly as the
            // mData index.
            if (adapterPosition - 1 >= 0 && mData.get(adapterPosition - 1).selected) {
                helper.setGone(R.id.iv_top_placeholder, true);
            } else {
                helper.setGone(R.id.iv_top_placeholder, false);
            }

            if (adapterPosition + 1 <= mData.size() - 1 && mData.get(adapterPosition + 1).selected) {
                helper.setGone(R.id.iv_bottom_placeholder, true);
            } else {
                helper.setGone(R.id.iv_bottom_placeholder, false);
            }
        }

        view.getPaint().setAntiAlias(true);
        // The badge hides only when the count is 0.
        helper.setGone(R.id.tv_num, category.selectSeveralNum != 0);
        helper.setText(R.id.tv_num, category.selectSeveralNum + "");
    }
}
