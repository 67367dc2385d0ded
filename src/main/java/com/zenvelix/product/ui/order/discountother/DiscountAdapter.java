/*
 * Binds each preset discount rate, showing its label in white and enabling the view when it is
 * checked.
 */
package com.zenvelix.product.ui.order.discountother;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.DiscountOtherEntity;

import java.util.List;

public class DiscountAdapter extends BaseQuickAdapter<DiscountOtherEntity, BaseViewHolder> {

    public DiscountAdapter(List<DiscountOtherEntity> data) {
        super(R.layout.product_item_discount_other, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DiscountOtherEntity entity) {
        helper.setText(R.id.tv_discount_rate, entity.rateStr);
        helper.setTextColor(R.id.tv_discount_rate, ContextCompat.getColor(mContext, entity.check ? R.color.white : R.color.product_color_2B3332));

        // The enabled state follows the same check flag that picks the text colour.
        helper.getView(R.id.tv_discount_rate).setEnabled(entity.check);
    }
}
