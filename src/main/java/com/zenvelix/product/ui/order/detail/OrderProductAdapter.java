/*
 * Binds each ordered product to a row: image with a placeholder, name, two quantities with their
 * units, the actual price, and a struck-through original price shown only for discounted items.
 * The bottom placeholder view is hidden on the last data row.
 */
package com.zenvelix.product.ui.order.detail;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.OrderProductEntity;

import java.util.List;

import unnamed.ImageLoader;

public class OrderProductAdapter extends BaseQuickAdapter<OrderProductEntity, BaseViewHolder> {

    public OrderProductAdapter(List<OrderProductEntity> data) {
        super(R.layout.product_item_order_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderProductEntity entity) {
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ImageLoader.with(ivIcon).load(entity.product_pic, R.mipmap.common_icon_placeholder);
        helper.setText(R.id.tv_name, entity.product_name);
        helper.setText(R.id.tv_stock, entity.quantity + "盒" + entity.single_quantity + "颗");
        helper.setText(R.id.tv_price, mContext.getString(R.string.product_price, entity.actual_price));
        helper.setText(R.id.tv_original_money, mContext.getString(R.string.product_price, entity.origin_price));

        helper.setVisible(R.id.tv_original_money, entity.isDiscount());
        TextView textView = helper.getView(R.id.tv_original_money);
        // OR-ing the flag is idempotent, so recycled rows don't stack effects.
        textView.setPaintFlags(textView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Header rows are subtracted so the check uses the data index. Example: 1 header and 3
        // items, so adapter position 3 gives 3-1=2, which is the last index, and the row is
        // hidden.
        helper.setGone(R.id.iv_bottom_placeholder, helper.getAdapterPosition() - getHeaderLayoutCount() == mData.size() - 1);

    }
}
