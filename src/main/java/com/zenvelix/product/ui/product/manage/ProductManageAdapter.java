/*
 * Builds each product row: the image, title, split rule, price and upload badge. A tap on the
 * image goes back to the view's openGallery when the product allows uploads. The edit-price and
 * edit-rule views are registered as child clicks, so the activity's OnItemChildClickListener
 * handles them. The adapter only reads the entities; the activity and presenter change them and
 * then ask for a redraw.
 */
package com.zenvelix.product.ui.product.manage;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.ImageLoader;
import unnamed.StringResUtils;

public class ProductManageAdapter extends BaseQuickAdapter<ProductEntity, BaseViewHolder> {

    /**
     * The screen that receives image taps, so that it can open the picker for that row.
     */
    private final ProductManageContract.ProductManageView view;

    public ProductManageAdapter(ProductManageContract.ProductManageView view, List<ProductEntity> data) {
        super(R.layout.product_item_product_manage, data);
        this.view = view;
    }

    protected void bindProduct(BaseViewHolder holder, ProductEntity product) {
        // Image priority is the remote URL first, then a locally picked file, then the placeholder
        // icon. This is why onActivityResult clears image after a pick.
        if (!StringResUtils.isEmpty(product.image)) {
            ImageLoader.forView(holder.getView(R.id.iv_product)).loadUrl(product.image, 0);
        } else if (!StringResUtils.isEmpty(product.localSelectedImgPath)) {
            ImageLoader.forView(holder.getView(R.id.iv_product)).loadUrl(product.localSelectedImgPath, 0);
        } else {
            ImageLoader.forView(holder.getView(R.id.iv_product)).loadUrl(null, R.mipmap.common_icon_placeholder);
        }

        holder.setText(R.id.tv_product_title, product.product_name);

        // Only a positive split_num produces rule text, formatted with that number; zero or less
        // leaves the line empty.
        if (product.split_num > 0)
            holder.setText(R.id.tv_product_split_rule, mContext.getResources().getString(R.string.product_manage_he_rule, product.split_num));
        else
            holder.setText(R.id.tv_product_split_rule, "");

        // BaseViewHolder.setGone takes a visible flag, so true shows the upload badge, and only
        // for products that allow an image upload.
        if (product.isCanUploadImg()) {
            holder.setGone(R.id.iv_upload_ic, true);
        } else {
            holder.setGone(R.id.iv_upload_ic, false);
        }

        // The listener is set on every bind because recycled holders must capture the product
        // currently shown in them.
        holder.getView(R.id.iv_product).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!product.isCanUploadImg()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // The position is read when the tap happens, not when the row is bound, so it
                // follows later inserts and removals.
                view.openGallery(holder.getAdapterPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.addOnClickListener(R.id.iv_edit, R.id.tv_edit_price, R.id.tv_edit_rule);
        if (TextUtils.isEmpty(product.price)) {
            // With no price, the price view is hidden. Otherwise it is shown with the formatted
            // price string.
            holder.setGone(R.id.tv_product_price, false);
        } else {
            holder.setGone(R.id.tv_product_price, true);
            holder.setText(R.id.tv_product_price, mContext.getString(R.string.product_manage_price, product.price));
        }
    }

    @Override
    public void convert(BaseViewHolder helper, ProductEntity item) {
        bindProduct(helper, item);
    }
}
