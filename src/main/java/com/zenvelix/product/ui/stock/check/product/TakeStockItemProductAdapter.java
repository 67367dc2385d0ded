/*
 * Shows one product row of a stock-take list: icon, name, system stock and, when enabled, the
 * counted quantity. `convert` delegates to `bindItem`, which reads the adapter's own data list to
 * find the last row, and the `showTakeNum` flag fixed at construction picks which quantity texts
 * are filled.
 */
package com.zenvelix.product.ui.stock.check.product;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.TakeStockCache;

/**
 * 盘点商品列表 adapter
 */
public class TakeStockItemProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

    /**
     * When true, rows show the counted quantity and use the second stock format; when false, the
     * counted view is hidden.
     */
    private boolean showTakeNum;

    public TakeStockItemProductAdapter(final List<ProductEntity> data, boolean showTakeNum) {
        super(R.layout.product_item_take_stock_product, data);
        this.showTakeNum = showTakeNum;
    }

    @Override
    public void convert(final BaseViewHolder helper, ProductEntity item) {
        this.bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, ProductEntity productEntity) {

        ImageLoader.with(helper.getView(R.id.iv_icon))
                .load(productEntity.image, R.mipmap.common_icon_placeholder);
        helper.setText(R.id.tv_name, productEntity.product_name);

        // `setGone(id, true)` shows the view. The data index is the adapter position minus header
        // rows, so the placeholder shows only on the last product: with one header and 3 products,
        // position 3 gives index 2, which equals size 3 minus 1.
        helper.setGone(R.id.iv_bottom_placeholder, (helper.getAdapterPosition() - getHeaderLayoutCount()) == (mData.size() - 1));
        // The stock number shows only when `TakeStockCache.isDark()` returns true, whatever the
        // branch below writes into it.
        helper.setGone(R.id.tv_stock_num, !TakeStockCache.isDark());

        // Both branches set the stock text; only this one also fills and shows the counted pair
        // `check_stock` / `check_single_stock`.
        if (showTakeNum) {
            helper.setGone(R.id.tv_take_num, true);
            helper.setText(R.id.tv_take_num, mContext.getString(R.string.product_take_stock_num, productEntity.check_stock, productEntity.check_single_stock));
            helper.setText(R.id.tv_stock_num, mContext.getString(R.string.product_take_stock_stock2, productEntity.stock, productEntity.single_stock));
        } else {
            helper.setGone(R.id.tv_take_num, false);
            helper.setText(R.id.tv_stock_num, mContext.getString(R.string.product_take_stock_stock1, productEntity.stock, productEntity.single_stock));
        }

        helper.setGone(R.id.iv_tag, false);
        helper.setGone(R.id.iv_bottom_placeholder, helper.getAdapterPosition() - getHeaderLayoutCount() == mData.size() - 1);
    }
}
