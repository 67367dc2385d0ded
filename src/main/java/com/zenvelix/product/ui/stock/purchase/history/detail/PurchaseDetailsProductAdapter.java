/*
 * Binds each product of a bill to a row showing its image, name, optional price, quantity and
 * unit.
 */
package com.zenvelix.product.ui.stock.purchase.history.detail;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.PurchaseProductEntity;

import java.util.List;

import unnamed.ImageLoader;

/**
 * 描述 进货单商品adapter
 **/
public class PurchaseDetailsProductAdapter extends BaseQuickAdapter<PurchaseProductEntity, BaseViewHolder> {

    public PurchaseDetailsProductAdapter(List<PurchaseProductEntity> productList) {
        super(R.layout.product_item_purchase_detail_product, productList);
    }

    @Override
    public void convert(BaseViewHolder helper, PurchaseProductEntity item) {
        ImageLoader.with(helper.getView(R.id.iv_icon))
                .load(item.image_url, R.mipmap.common_icon_placeholder);
        helper.setText(R.id.tv_name, item.product_name);
        // BaseQuickAdapter's setGone shows the view when the flag is true, so the price appears
        // only for a non-empty sell_price. Its text is still set either way.
        helper.setGone(R.id.tv_price, !TextUtils.isEmpty(item.sell_price));
        helper.setText(R.id.tv_price, mContext.getString(R.string.product_price, item.sell_price));
        helper.setText(R.id.tv_num, item.receive_num + "盒" + item.receive_single_num + "颗");
        helper.setText(R.id.tv_num_unit, item.unit_name);
        // The bottom placeholder shows only on the last data row. With one header and 3 items, the
        // last row has adapter position 3, and 3 - 1 equals 3 - 1 = 2.
        helper.setGone(R.id.iv_bottom_placeholder, helper.getAdapterPosition() - getHeaderLayoutCount() == mData.size() - 1);
    }


}
