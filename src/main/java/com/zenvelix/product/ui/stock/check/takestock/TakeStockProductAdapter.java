/*
 * Binds each product row of the stock-take list: image, name and book stock text. Once the product
 * has been counted, the row also shows the counted box and piece numbers and possibly a tag. The
 * stock text and the tag are hidden whenever TakeStockCache.isDark() is true.
 */
package com.zenvelix.product.ui.stock.check.takestock;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.TakeStockCache;

/**
 * @类包：com.zenvelix.product.ui.stock.check.takestock
 */
public class TakeStockProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

    public TakeStockProductAdapter(List<ProductEntity> data) {
        super(R.layout.product_item_take_stock_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductEntity entity) {
        ImageLoader.with(helper.getView(R.id.iv_icon)).load(entity.image, R.mipmap.common_icon_placeholder);
        helper.setText(R.id.tv_name, entity.product_name);
        helper.setGone(R.id.tv_stock_num, !TakeStockCache.isDark());
        if (entity.isTakeStock) {
            helper.setGone(R.id.tv_take_num, true);
            helper.setText(R.id.tv_take_num, mContext.getString(R.string.product_take_stock_num, entity.selectHeNum, entity.selectKeNum));
            helper.setText(R.id.tv_stock_num, mContext.getString(R.string.product_take_stock_stock2, entity.stock, entity.single_stock));
            // The tag shows when the counted box number differs from the book stock, for example
            // stock 5 counted as 4, and only while stock is visible.
            helper.setGone(R.id.iv_tag, !TakeStockCache.isDark() && entity.selectHeNum != entity.stock);
        } else {
            helper.setGone(R.id.tv_take_num, false);
            helper.setText(R.id.tv_stock_num,mContext.getString(R.string.product_take_stock_stock1, entity.stock, entity.single_stock));
            helper.setGone(R.id.iv_tag, false);
        }
        // The bottom placeholder shows only on the last data row; header rows are subtracted
        // first, so with 2 headers and 10 items, position 11 gives index 9, which is the last row.
        helper.setGone(R.id.iv_bottom_placeholder, helper.getAdapterPosition() - getHeaderLayoutCount() != mData.size() - 1 ? false : true);
    }
}
