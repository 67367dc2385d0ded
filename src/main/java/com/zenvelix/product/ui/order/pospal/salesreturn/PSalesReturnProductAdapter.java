/*
 * Draws one row for each product in the list it is given, which the activity takes from the
 * presenter. Each row shows the image, name, unit price and the quantity controls, and the
 * subtract and add icons report taps through the child click listener.
 */
package com.zenvelix.product.ui.order.pospal.salesreturn;


import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.SalesReturnProductEntity;

import java.util.List;

import unnamed.ImageLoader;

public class PSalesReturnProductAdapter extends BaseQuickAdapter<SalesReturnProductEntity, BaseViewHolder> {

    public PSalesReturnProductAdapter(List<SalesReturnProductEntity> data) {
        super(R.layout.product_item_product, data);
    }

    @Override
    public void convert(BaseViewHolder helper, SalesReturnProductEntity item) {
        bindProductItem(helper, item);
    }

    protected void bindProductItem(BaseViewHolder helper, SalesReturnProductEntity item) {
        ImageLoader.with(helper.getView(R.id.iv_icon))
                .load(item.product_pic, R.mipmap.common_icon_placeholder);
        helper.setText(R.id.tv_name, item.product_name);
        helper.setText(R.id.tv_price, mContext.getString(R.string.product_price, item.getPriceShow()));

        // BaseQuickAdapter's setGone shows the view when the flag is true and sets it to GONE
        // otherwise, so the subtract icon and the count appear only when isHeSelect() is true,
        // while the add icon stays as the layout defines it.
        helper.setGone(R.id.iv_subtract, item.isHeSelect());
        helper.setGone(R.id.tv_num, item.isHeSelect());

        helper.setText(R.id.tv_num, "" + item.selectHeNum);
        helper.addOnClickListener(R.id.iv_subtract, R.id.iv_add);

        // The bottom placeholder shows only on the last data row. Subtracting the header count
        // turns the adapter position into a data index; for example, 5 items with no header show
        // it at position 4.
        helper.setGone(R.id.iv_bottom_placeholder, helper.getAdapterPosition() - getHeaderLayoutCount() == mData.size() - 1);

        // The stock views are hidden on every row of this screen.
        helper.setGone(R.id.tv_stock, false);
        helper.setGone(R.id.tv_stock_tip, false);
    }
}
