/*
 * Binds each product row of a transfer order: the image with a placeholder, the name, the
 * formatted price, the quantity and unit, and a bottom spacer that is hidden on the last row.
 */
package com.zenvelix.product.ui.stock.transfer.details;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.TransferProductEntity;

import java.util.List;

import unnamed.ImageLoader;

/**
 * The products of a transfer order with their price and transferred quantity.
 */
public class TransferDetailsProductAdapter extends BaseQuickAdapter<TransferProductEntity, BaseViewHolder> {

    public TransferDetailsProductAdapter(List<TransferProductEntity> data) {
        super(R.layout.product_item_transfer_confirm, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, TransferProductEntity item) {
        ImageLoader.with(holder.getView(R.id.iv_icon)).load(item.image_url, R.mipmap.common_icon_placeholder);
        holder.setText(R.id.tv_name, item.product_name);
        holder.setText(R.id.tv_price, mContext.getString(R.string.product_price, item.sell_price));
        holder.setText(R.id.tv_num, item.transfer_qty);
        holder.setText(R.id.tv_num_unit, item.unit);
        // Subtracting the header count turns the adapter position into a data index; with one
        // header and three items, position 3 gives index 2, equal to size minus 1, so only that
        // row hides the spacer.
        holder.setGone(R.id.iv_bottom_placeholder, (holder.getAdapterPosition() - getHeaderLayoutCount()) == (mData.size() - 1));
    }
}
