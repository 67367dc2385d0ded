/*
 * Renders the list of damaged-product categories, marking the selected row with bold text and its
 * neighbours with placeholder views. Each row reads the `selected` flags of the rows directly
 * above and below it from the shared adapter data. A count badge appears only when the row's
 * `selectSeveralNum` is non-zero.
 */
package com.zenvelix.product.ui.stock.damaged;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.CategoryEntity;

import java.util.List;

public class DamagedProductCategoryAdapter extends BaseQuickAdapter<CategoryEntity, BaseViewHolder> {
    public DamagedProductCategoryAdapter(List<CategoryEntity> data) {
        super(R.layout.product_item_damaged_category, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CategoryEntity item) {
        bindCategory(helper ,item);
    }

    /**
     * In `setGone` a true flag makes the view visible and a false flag removes it. A selected row
     * therefore hides both of its own placeholders. For example, if index 2 is selected, row 1
     * shows its bottom placeholder and row 3 shows its top placeholder.
     */
    protected void bindCategory(BaseViewHolder helper, CategoryEntity item) {
        helper.setText(R.id.tv_name, item.category_name);
        helper.getView(R.id.tv_name).setSelected(item.selected);
        TextView name = helper.getView(R.id.tv_name);
        if(item.selected) {
            name.getPaint().setTypeface(Typeface.DEFAULT_BOLD);
            helper.setGone(R.id.iv_top_placeholder, false);
            helper.setGone(R.id.iv_bottom_placeholder, false);
        } else {
            name.getPaint().setTypeface(Typeface.DEFAULT);
            // Show a placeholder on the side that touches a selected neighbour
            int pos = helper.getAdapterPosition();
            int topPos = pos - 1;
            // The `0 <= topPos` check keeps the first row from reading index -1.
            if (0 <= topPos && mData.get(topPos).selected) {
                helper.setGone(R.id.iv_top_placeholder, true);
            } else {
                helper.setGone(R.id.iv_top_placeholder, false);
            }
            int bottomPos = pos + 1;
            // The upper bound keeps the last row from reading past the end of `mData`.
            if (bottomPos <= mData.size() - 1 && mData.get(bottomPos).selected) {
                helper.setGone(R.id.iv_bottom_placeholder, true);
            }  else {
                helper.setGone(R.id.iv_bottom_placeholder, false);
            }
        }
        name.getPaint().setAntiAlias(true);
        // The badge is hidden at zero, but its text is still set, so a zero count leaves "0" in a
        // gone view.
        helper.setGone(R.id.tv_num, item.selectSeveralNum != 0);
        helper.setText(R.id.tv_num, item.selectSeveralNum + "");
    }
}
