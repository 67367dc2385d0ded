/*
 * Binds each product to a stock-query row. It loads the product image and fills in the title and a
 * stock line formatted from the stock and single_stock_num fields.
 */
package com.zenvelix.product.ui.stock.query;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.List;

import unnamed.ImageLoader;

/**
 * 库存查询adapter
 */
public class StockQueryAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
    public StockQueryAdapter(List<ProductEntity> data) {
        super(R.layout.product_item_stock_query, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProductEntity item) {
        // Delegates to convertProduct, which a subclass can override to change how rows are bound.
        convertProduct(helper, (ProductEntity) item);
    }

    protected void convertProduct(BaseViewHolder helper, ProductEntity entity) {
        ImageLoader.forView(helper.getView(R.id.iv_product)).loadUrl(entity.image, 0);

        helper.setText(R.id.tv_product_title, entity.product_name);
        // stock and single_stock_num are passed, in that order, as format arguments to the
        // product_take_stock_stock1 string.
        helper.setText(R.id.tv_product_stock_count, mContext.getString(R.string.product_take_stock_stock1, entity.stock, entity.single_stock_num));

    }


}
