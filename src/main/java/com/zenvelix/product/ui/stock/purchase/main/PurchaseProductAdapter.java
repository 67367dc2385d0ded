/*
 * Binds one product row of the purchase list, with name, image and chosen boxes and pieces, plus
 * either a price or a stock line depending on priceMode fixed at construction. In
 * BaseViewHolder.setGone the flag means visible, so each call shows its view when the condition is
 * true.
 */
package com.zenvelix.product.ui.stock.purchase.main;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.List;

import unnamed.ImageLoader;

public class PurchaseProductAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {
    private boolean priceMode = true;

    public PurchaseProductAdapter(List<ProductEntity> data,boolean priceMode) {
        super(R.layout.product_item_purchase_product, data);
        this.priceMode = priceMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProductEntity item) {
        bindProductItem(helper, item);
    }

    protected void bindProductItem(BaseViewHolder helper, ProductEntity product) {
        helper.setGone(R.id.tv_price, priceMode);
        helper.setGone(R.id.tv_stock, !priceMode);
        helper.setText(R.id.tv_stock, "库存:" + product.stock + "盒" + product.single_stock_num + "颗");
        ImageLoader.with(helper.getView(R.id.iv_icon))
                .load(product.image, R.mipmap.common_icon_placeholder);
        helper.setText(R.id.tv_name, product.product_name);
        if (priceMode) {
            // In price mode the price shows only when the product has one; the text below is set
            // either way.
            helper.setGone(R.id.tv_price, !TextUtils.isEmpty(product.price));
        }
        helper.setText(R.id.tv_price, mContext.getString(R.string.product_price, product.price));
        if (!priceMode) {
            TextView tv_num = helper.getView(R.id.tv_num);
            // In stock mode tv_num gets fresh params on each bind, anchored left to tv_name and
            // bottom to iv_icon, replacing the constraints from the layout file.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftToLeft = R.id.tv_name;
            layoutParams.bottomToBottom = R.id.iv_icon;
            tv_num.setLayoutParams(layoutParams);
        }

        // Shown when either quantity is above zero; 2 boxes and 0 pieces shows "2盒0颗".
        helper.setGone(R.id.tv_num, product.selectHeNum > 0 || product.selectKeNum > 0);
        helper.setText(R.id.tv_num, product.selectHeNum + "盒" + product.selectKeNum + "颗");

        // Header rows are subtracted from the adapter position so only the last data item shows
        // the bottom spacer.
        helper.setGone(R.id.iv_bottom_placeholder, helper.getAdapterPosition() - getHeaderLayoutCount() == mData.size() - 1);
    }
}
