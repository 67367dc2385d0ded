/*
 * Row adapter for the discount list. Each row shows a coupon or campaign tag chosen by isCoupon(),
 * plus the name, display time and description, and hides the bottom placeholder on the last row.
 */
package com.zenvelix.product.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.DiscountEntity;

import java.util.List;

public class DiscountListAdapter extends BaseQuickAdapter<DiscountEntity, BaseViewHolder> {
    public DiscountListAdapter(List<DiscountEntity> data) {
        super(R.layout.product_item_dialog_discount, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DiscountEntity item) {
        bindEntity(helper, item);
    }

    /**
     * Protected, so subclasses can replace or extend the row binding that convert delegates to.
     * The placeholder is gone when the position equals size − 1: with 3 items, row 2 hides it
     * while rows 0 and 1 show it.
     */
    protected void bindEntity(BaseViewHolder helper, DiscountEntity item) {
        helper.setText(R.id.tv_tag,
                item.isCoupon() ? R.string.product_discount_tag : R.string.product_campaign_tag);
        helper.setText(R.id.tv_name, item.name);
        helper.setText(R.id.tv_time, item.getShowTime());
        helper.setText(R.id.tv_desc, item.desc_text);
        helper.setGone(R.id.iv_bottom_placeholder, helper.getAdapterPosition() == mData.size() - 1);
    }
}
