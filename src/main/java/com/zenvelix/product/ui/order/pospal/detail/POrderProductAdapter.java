/*
 * Binds each ordered product to a list row: its image with a placeholder, its name, quantity and
 * actual price, and its origin price, struck through and shown only for discounted items.
 */
package com.zenvelix.product.ui.order.pospal.detail;

import android.graphics.Paint;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.OrderProductEntity;

import java.util.List;

import unnamed.ImageLoader;

public class POrderProductAdapter extends BaseQuickAdapter<OrderProductEntity, BaseViewHolder> {
    public POrderProductAdapter(List<OrderProductEntity> data) {
        super(R.layout.product_item_order_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderProductEntity item) {
        ImageLoader.forView(helper.getView(R.id.iv_icon))
                .loadUrl(item.product_pic, R.mipmap.common_icon_placeholder);
        helper.setText(R.id.tv_name, item.product_name);
        helper.setText(R.id.tv_stock, item.quantity+"");
        helper.setText(R.id.tv_price, mContext.getString(R.string.product_price, item.actual_price));
        helper.setText(R.id.tv_original_money, mContext.getString(R.string.product_price, item.origin_price));
        helper.setVisible(R.id.tv_original_money, item.isDiscount());

        // The strike flag is OR-ed onto the current flags on every bind, so whether the origin
        // price shows depends only on the visibility set above.
        TextView originPriceView = helper.getView(R.id.tv_original_money);
        //设置价格显示的中间删除线状态
        originPriceView.setPaintFlags( originPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // Hides the bottom spacer only on the last data row: with one header and three items, the
        // last row is at adapter position 3, and 3 - 1 equals 3 - 1, so the spacer is gone.
        helper.setGone(R.id.iv_bottom_placeholder, helper.getAdapterPosition() - getHeaderLayoutCount() ==
                mData.size() - 1);
    }

}
