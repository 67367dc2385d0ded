/*
 * Draws one stock poster product row from the presenter's product list: image, name, stock
 * followed by a fixed unit label, and a checkbox that mirrors isStockPosterSelect.
 */
package com.zenvelix.product.ui.stock.poster;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.List;

import unnamed.ImageLoader;

public class StockPosterQueryAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
    private final StockPosterMainPresenter presenter;


    public StockPosterQueryAdapter(StockPosterMainPresenter presenter, List<ProductEntity> data) {
        super(R.layout.product_item_stock_poster_query, data);
        this.presenter = presenter;
    }

    @Override
    public void convert(BaseViewHolder helper, ProductEntity item) {
        bindProduct(helper, item);
    }


    protected void bindProduct(BaseViewHolder helper, ProductEntity product) {
        ImageLoader.with(helper.getView(R.id.iv_product))
                .load(product.image, 0);
        helper.setText(R.id.tv_product_title, product.product_name);
        helper.setText(R.id.tv_product_stock_count, product.stock + "盒");
        // Registers the row container for child clicks, which the activity turns into
        // toggleProductSelect. The checkbox only shows the flag and is set again on every bind, so
        // reused rows keep the right state.
        helper.addOnClickListener(R.id.cl_item_container);

        CheckBox cbProductSelect = helper.getView(R.id.cb_product_isSelected);
        cbProductSelect.setChecked(product.isStockPosterSelect);
    }

}
