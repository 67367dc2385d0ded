/*
 * Binds each selected product to one row of the poster list, showing its name, its stock count as
 * text and its parent category name, or an empty string when that name is null. Rows are striped
 * by their absolute adapter position.
 */
package com.zenvelix.product.ui.stock.poster;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.List;

public class StockPosterViewAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
    private final StockPosterViewPresenter presenter;

    public StockPosterViewAdapter(List<ProductEntity> data, StockPosterViewPresenter presenter) {
        super(R.layout.product_item_poster_view_content, data);
        this.presenter = presenter;
    }

    @Override
    public void convert(BaseViewHolder helper, ProductEntity item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder holder, ProductEntity entity) {
        holder.setText(R.id.tv_product_name, entity.product_name);
        // Concatenating with an empty string always yields a String, so the text setter receives
        // text whatever type stock has.
        holder.setText(R.id.tv_product_stock_count, entity.stock + "");
        holder.setText(R.id.tv_product_category, entity.parent_category_name != null ? entity.parent_category_name : "");
        // The background is set in both branches because a recycled holder keeps the background
        // from its previous position. With the activity's header at position 0, the first product
        // sits at 1 and is unshaded, and the second at 2 is shaded.
        View itemContent = holder.getView(R.id.ll_item_content_container);

        // 隔行设置背景色
        if (holder.getAbsoluteAdapterPosition() % 2 == 0)
            itemContent.setBackgroundResource(R.color.product_color_F7F7F8);
        else itemContent.setBackground(null);

    }
}
