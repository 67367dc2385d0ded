/*
 * Binds each gift candidate row: image with placeholder, name, stock, price and the pick count
 * from selectHeNum. In this adapter's setGone the flag means visible. Sold-out rows hide the add,
 * subtract, count and split controls. Other rows show add, and show the count and subtract only
 * when isHeSelect is true. Clicks on subtract, add, icon and split reach the item-child listener.
 */
package com.zenvelix.product.ui.discount.free;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.List;

import unnamed.ImageLoader;

public class DiscountProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
    
    public DiscountProductAdapter(List<ProductEntity> data) {
        super(R.layout.product_item_product, data);
    }
    
    @Override
    public void convert(BaseViewHolder baseViewHolder, ProductEntity productEntity) {
        bindProduct(baseViewHolder, productEntity);
    }
    
    protected void bindProduct(BaseViewHolder helper, ProductEntity productEntity) {
        ImageLoader.with(helper.getView(R.id.iv_icon)).load(productEntity.image,R.mipmap.common_icon_placeholder);
        helper.setText(R.id.tv_name, productEntity.product_name);
        helper.setText(R.id.tv_stock, productEntity.stock + "");
        
        // The price text is set, but its view is hidden.
        helper.setGone(R.id.tv_price, false);
        helper.setText(R.id.tv_price, mContext.getString(R.string.product_price, productEntity.price));
        
        helper.addOnClickListener(R.id.iv_subtract, R.id.iv_add, R.id.iv_icon, R.id.tv_spilt);
        // The bottom placeholder is shown only on the last data row. Header rows are subtracted
        // from the adapter position before comparing it with the last data index.
        helper.setGone(R.id.iv_bottom_placeholder, (helper.getBindingAdapterPosition() - getHeaderLayoutCount()) == (mData.size() - 1));
        
        helper.setGone(R.id.iv_sell_out, productEntity.isSellOut());
        if (productEntity.isSellOut()) {
            helper.setGone(R.id.iv_add, false);
            helper.setGone(R.id.iv_subtract, false);
            helper.setGone(R.id.tv_num, false);
            helper.setGone(R.id.tv_spilt, false);
        } else {
            helper.setVisible(R.id.iv_add, true);
            helper.setGone(R.id.tv_spilt, false);
            helper.setGone(R.id.tv_num, productEntity.isHeSelect());
            helper.setGone(R.id.iv_subtract, productEntity.isHeSelect());
        }
        
        helper.setText(R.id.tv_num, "" + productEntity.selectHeNum);
    }
}
