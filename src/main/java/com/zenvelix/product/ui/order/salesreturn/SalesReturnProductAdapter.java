/*
 * Binds each returnable product to a product_item_product row: image, name and price, plus either
 * a read-only count text or plus/minus controls, chosen by isEditMode. The add and subtract
 * buttons are registered as child clicks, so the owner's child-click listener handles the count
 * changes.
 */
package com.zenvelix.product.ui.order.salesreturn;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.SalesReturnProductEntity;

import java.util.List;

import unnamed.ImageLoader;

public class SalesReturnProductAdapter extends BaseQuickAdapter<SalesReturnProductEntity, BaseViewHolder> {

    /**
     * Read on every bind; a caller that changes it must refresh the rows to see the switch.
     */
    public boolean isEditMode = false;

    public SalesReturnProductAdapter(List<SalesReturnProductEntity> data) {
        super(R.layout.product_item_product, data);
    }

    protected void bindProduct(BaseViewHolder helper, SalesReturnProductEntity entity) {

        ImageLoader.with(helper.getView(R.id.iv_icon))
                .load(entity.product_pic, R.mipmap.common_icon_placeholder);

        helper.setText(R.id.tv_name, entity.product_name);
        helper.setText(R.id.tv_price, mContext.getString(R.string.product_price, entity.getPriceShow()));

        // When true, the buttons and tv_num are hidden and tv_num_1 shows both counts, for example
        // 2 and 1 as "2盒1颗".
        if(isEditMode) {
            helper.setGone(R.id.iv_add, false);
            helper.setGone(R.id.iv_subtract, false);
            helper.setGone(R.id.tv_num, false);
            helper.setGone(R.id.tv_num_1, true);
            helper.setText(R.id.tv_num_1, entity.selectHeNum + "盒" + entity.selectKeNum + "颗");
        } else {
            helper.setGone(R.id.tv_num_1, false);
            helper.setGone(R.id.iv_add, true);
            // The add button always shows; subtract and the count show only while isHeSelect
            // holds.
            helper.setGone(R.id.iv_subtract, entity.isHeSelect());
            helper.setGone(R.id.tv_num, entity.isHeSelect());
            helper.setText(R.id.tv_num, entity.selectHeNum + "");
        }

        // Needed for the adapter's item-child click listener to receive taps on these two buttons.
        helper.addOnClickListener(R.id.iv_subtract, R.id.iv_add);
        // Shows the placeholder only on the last data row; header rows are subtracted first. With
        // one header and 5 items, position 5 gives 5 − 1 = 4 = size − 1.
        helper.setGone(R.id.iv_bottom_placeholder, helper.getAdapterPosition() - getHeaderLayoutCount() == mData.size() - 1);
        helper.setGone(R.id.tv_stock, false);
        helper.setGone(R.id.tv_stock_tip, false);
    }

    @Override
    public void convert(BaseViewHolder helper, SalesReturnProductEntity item) {
        bindProduct(helper, item);
    }
}
