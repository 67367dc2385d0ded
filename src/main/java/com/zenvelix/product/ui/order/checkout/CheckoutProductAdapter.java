/*
 * Binds each checkout product row to its image, name, total price and selected counts, with the
 * add button hidden and a bottom spacer shown only on the last data row.
 */
package com.zenvelix.product.ui.order.checkout;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.List;

import unnamed.ImageLoader;

public class CheckoutProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

    public CheckoutProductAdapter(List<ProductEntity> data) {
        super(R.layout.product_item_product, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProductEntity productEntity) {
        convertProduct(helper, productEntity);
    }

    protected void convertProduct(BaseViewHolder helper, ProductEntity entity) {
        ImageLoader.with(helper.getView(R.id.iv_icon)).
                load(entity.image,
                        R.mipmap.common_icon_placeholder);
        helper.setText(R.id.tv_name, entity.product_name);
        helper.setText(R.id.tv_stock_tip, R.string.product_num);
        helper.setText(R.id.tv_price,
                mContext.getString(R.string.product_price,entity.getMoney()));
        int nums = entity.selectHeNum;
        // Joins the two selected counts, boxes and pieces, each followed by its unit label.
        helper.setText(R.id.tv_stock, nums + "盒" + entity.selectKeNum + "颗");
        helper.setGone(R.id.iv_add, false);
        // Subtracting the header count turns the adapter position into a data index, so the spacer
        // stays visible only when that index is the last item of mData.
        helper.setGone(R.id.iv_bottom_placeholder, (helper.getAdapterPosition() - getHeaderLayoutCount()) == (mData.size() - 1));
    }
}
