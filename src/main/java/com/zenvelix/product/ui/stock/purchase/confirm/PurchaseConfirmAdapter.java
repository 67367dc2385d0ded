/*
 * Binds each selected product row of the confirm list: an image with a placeholder, the name, the
 * formatted price, the selected amounts and a placeholder image under the last row.
 */
package com.zenvelix.product.ui.stock.purchase.confirm;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.List;

import unnamed.ImageLoader;

public class PurchaseConfirmAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

    public PurchaseConfirmAdapter(List<ProductEntity> data) {
        super(R.layout.product_item_purchase_confirm, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ProductEntity item) {
        bindEntity(helper, item);
    }

    /**
     * All binding lives here and the method is protected, so a subclass can override it while
     * convert keeps delegating to it.
     */
    protected void bindEntity(@NonNull BaseViewHolder helper, ProductEntity item) {
        ImageLoader.with(helper.getView(R.id.iv_icon))
                .load(item.image, R.mipmap.common_icon_placeholder);
        helper.setText(R.id.tv_name, item.product_name);
        helper.setText(R.id.tv_price, mContext.getString(R.string.product_price, item.price));
        // The amount text shows only if either count is above zero. For example, counts 0 and 3
        // show "0盒3颗", while 0 and 0 hide the view.
        helper.setGone(R.id.tv_num, item.selectHeNum > 0 || item.selectKeNum > 0);
        helper.setText(R.id.tv_num, item.selectHeNum + "盒" + item.selectKeNum + "颗");
        // the bottom placeholder is only shown under the last item
        helper.setGone(R.id.iv_bottom_placeholder, helper.getAdapterPosition() - getHeaderLayoutCount() == mData.size() - 1);
    }

}
