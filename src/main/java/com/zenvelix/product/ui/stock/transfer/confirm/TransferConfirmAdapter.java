/*
 * Lists the products of a transfer confirmation with image, name, price and the chosen quantity
 * with its unit, and shows a bottom placeholder only on the last data row.
 */
package com.zenvelix.product.ui.stock.transfer.confirm;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.List;

import unnamed.ImageLoader;

public class TransferConfirmAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {


    public TransferConfirmAdapter(List<ProductEntity> data) {
        super(R.layout.product_item_transfer_confirm, data);
    }

    @Override
    public void convert(BaseViewHolder holder, ProductEntity item) {
        bindProductItem(holder, item);
    }

    protected void bindProductItem(BaseViewHolder holder, ProductEntity productEntity) {
        ImageLoader.with(holder.getView(R.id.iv_icon)).load(productEntity.image, R.mipmap.common_icon_placeholder);
        holder.setText(R.id.tv_name, productEntity.product_name);
        holder.setText(R.id.tv_price, mContext.getString(R.string.product_price, productEntity.price));

        //选择数
        holder.setGone(R.id.tv_num, productEntity.selectHeNum > 0);
        // Appending "" passes text; an int passed alone would be taken as a string resource id.
        holder.setText(R.id.tv_num, productEntity.selectHeNum +    "");
        holder.setGone(R.id.tv_num_unit , productEntity.selectHeNum > 0);
        holder.setText(R.id.tv_num_unit,   productEntity.unit_name +    "");
        // Adapter position minus header count gives the data index, e.g. one header and 5 items
        // makes position 5 index 4, the last one, so the placeholder shows only there.
        holder.setGone(R.id.iv_bottom_placeholder, (holder.getAdapterPosition() - this.getHeaderLayoutCount())
                == (this.mData.size() - 1));
    }
}
