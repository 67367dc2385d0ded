/*
 * Binds each ProductEntity row of the product list: image, name, stock, price, and the box and
 * piece quantity steppers. Which steppers are visible follows the item's sold-out and selection
 * state. Taps on the steppers, image, split label and row body are registered as child clicks, so
 * the hosting screen handles them through the adapter's child-click listener.
 */
package com.zenvelix.product.ui.product.main;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.List;

import unnamed.ImageLoader;

public class ProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
    public ProductAdapter(List<ProductEntity> data) {
        super(R.layout.product_item_product_new, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ProductEntity item) {
        bindProductItem(helper, item);
    }

    protected void bindProductItem(BaseViewHolder helper, ProductEntity item) {
        ImageLoader.with(helper.getView(R.id.iv_icon))
                .load(item.image, R.mipmap.common_icon_placeholder);
        //设置标签
        helper.setText(R.id.tv_name, item.product_name);
        // Stock reads as the box count followed by the single-piece count, e.g. stock 3 and
        // single_stock_num 5 give "3盒5颗".
        helper.setText(R.id.tv_stock, item.stock + "盒" + item.single_stock_num + "颗");
        helper.setText(R.id.tv_price, mContext.getString(R.string.product_price, item.price));
        helper.addOnClickListener(R.id.iv_subtract, R.id.iv_add, R.id.iv_ke_subtract, R.id.iv_ke_add, R.id.iv_icon, R.id.tv_spilt, R.id.ll_content);
        // Shows the bottom spacer only on the last data row. For example, with one header and five
        // items, adapter position 5 minus 1 gives index 4, which is size minus one.
        helper.setGone(R.id.iv_bottom_placeholder, helper.getBindingAdapterPosition() - getHeaderLayoutCount() == mData.size() - 1);
        helper.setGone(R.id.iv_sell_out, item.isSellOut());
        // A sold-out row hides every stepper control, so the else branch must turn them back on,
        // because a recycled holder keeps the previous row's visibility.
        if (item.isSellOut()) {
            helper.setGone(R.id.iv_add, false);
            helper.setGone(R.id.iv_subtract, false);
            helper.setGone(R.id.tv_num, false);
            helper.setGone(R.id.tv_spilt, false);
            helper.setGone(R.id.tv_num_unit, false);
            helper.setGone(R.id.ll_he_container, false);
            helper.setGone(R.id.ll_ke_container, false);
        } else {
            helper.setVisible(R.id.iv_add, true);
            helper.setGone(R.id.tv_spilt, false);
            // Box count, unit and minus button appear only once a box quantity is selected, while
            // the plus button stays visible.
            helper.setGone(R.id.tv_num_unit, item.isHeSelect());
            helper.setGone(R.id.tv_num, item.isHeSelect());
            helper.setGone(R.id.iv_subtract, item.isHeSelect());
            helper.setGone(R.id.ll_he_container, true);

            helper.setGone(R.id.ll_ke_container, item.isKeSelect());
            helper.setGone(R.id.tv_ke_num_unit, item.isKeSelect());
            helper.setGone(R.id.tv_ke_num, item.isKeSelect());
            helper.setGone(R.id.iv_ke_subtract, item.isKeSelect());
        }

        // Counts are written even when hidden, so a later visibility change never shows a stale
        // number from a recycled row.
        helper.setText(R.id.tv_num, "" + item.selectHeNum);
        helper.setText(R.id.tv_ke_num, "" + item.selectKeNum);
    }
}
