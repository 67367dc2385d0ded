/*
 * Renders one product row of the damage list: image, name, current stock and, once a count has
 * been chosen, the selected quantities. A spacer view appears only under the last data row.
 */
package com.zenvelix.product.ui.stock.damaged;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.List;

import unnamed.ImageLoader;

public class DamagedAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

    public DamagedAdapter(List<ProductEntity> data) {
        super(R.layout.product_item_damaged_product, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProductEntity item) {
        convertProduct(helper, item);
    }

    protected void convertProduct(BaseViewHolder helper, ProductEntity item) {
        ImageLoader.with(helper.getView(R.id.iv_icon)).load(item.image, R.mipmap.common_icon_placeholder);
        helper.setText(R.id.tv_name, item.product_name);
        helper.setText(R.id.tv_stock, item.stock + "盒" + item.single_stock_num + "颗");
        // Visible when either count is above zero; with 0 and 0 the text below is still set but
        // the view is gone.
        helper.setGone(R.id.tv_num, item.selectHeNum > 0 || item.selectKeNum > 0);
        helper.setText(R.id.tv_num, "报损:" + item.selectHeNum + "盒" + item.selectKeNum + "颗");
        // Subtracting the headers turns the holder's adapter position into a data index; for
        // example, with 20 products and no header, only row 19 shows the spacer.
        helper.setGone(R.id.iv_bottom_placeholder, helper.getAdapterPosition() - getHeaderLayoutCount() == mData.size() - 1);
    }
}
