/*
 * Renders each product as a product_item_product_new row and uses the screen type given at
 * construction to decide which row controls are visible and clickable. convert casts each item to
 * ProductEntity and passes it to convertProduct. That method fills in the image, name, stock and
 * price, then applies one branch for the type. Afterwards it hides an empty price and shows the
 * bottom spacer only on the last data row. Types 1 and 6 show quantity steppers and register their
 * click targets, type 8 registers edit actions, and unlisted types get only the common fields.
 */
package com.zenvelix.product.ui.search;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.List;

import unnamed.ImageLoader;

public class BaseProductSearchAdapter extends BaseQuickAdapter {

    /**
     * Fixed at construction; it must match the presenter's type because it selects the branch in
     * convertProduct.
     */
    private int type;

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every item in the data list must be a ProductEntity; this raw adapter relies on this
        // cast.
        convertProduct(baseViewHolder, (ProductEntity) o);
    }

    public BaseProductSearchAdapter(int type, List data) {
        super(R.layout.product_item_product_new, data);
        this.type = type;
    }

    /**
     * 商品item
     */
    protected void convertProduct(BaseViewHolder helper, ProductEntity item) {
        ImageLoader.with(helper.getView(R.id.iv_icon))
                .load(item.image, R.mipmap.common_icon_placeholder);
        helper.setText(R.id.tv_name, item.product_name);
        // Joins stock and single_stock_num, each followed by its fixed unit literal.
        helper.setText(R.id.tv_stock,
                item.stock + "\u76d2" + item.single_stock_num + "\u9897");
        helper.setText(R.id.tv_price, mContext.getString(R.string.product_price, item.price));
        // Hidden first because rows are recycled; only types 1 and 6 may turn the sold-out badge
        // back on.
        helper.setGone(R.id.iv_sell_out, false);
        if (1 == type || 6 == type) {
            helper.setGone(R.id.iv_sell_out, item.isSellOut());
            // A sold-out item hides every quantity control, so nothing can be added to it.
            if (item.isSellOut()) {
                helper.setGone(R.id.iv_add, false).setGone(R.id.iv_subtract, false).setGone(R.id.tv_num, false).setGone(R.id.tv_spilt, false)
                        .setGone(R.id.ll_he_container, false);
                helper.setGone(R.id.ll_ke_container, false);
            } else {
                helper.setVisible(R.id.iv_add, true);
                helper.setGone(R.id.tv_spilt, false);
                // The count and minus button appear only once something is selected in that unit;
                // for unsold items the plus button is always made visible.
                helper.setGone(R.id.tv_num, item.isHeSelect());
                helper.setGone(R.id.iv_subtract, item.isHeSelect());
                helper.setGone(R.id.ll_he_container, true);
                helper.setGone(R.id.ll_ke_container, item.isKeSelect());
                helper.setGone(R.id.tv_ke_num_unit, item.isKeSelect());
                helper.setGone(R.id.tv_ke_num, item.isKeSelect());
                helper.setGone(R.id.iv_ke_subtract, item.isKeSelect());
                helper.setGone(R.id.tv_num_unit, item.isHeSelect());
                helper.setText(R.id.tv_num, item.selectHeNum + "");
                helper.setText(R.id.tv_ke_num, item.selectKeNum + "");
            }
            // Registered whether or not the item is sold out; hidden children get no taps, but
            // ll_content and iv_icon still report child clicks.
            helper.addOnClickListener(R.id.iv_subtract, R.id.iv_add, R.id.iv_ke_subtract, R.id.iv_ke_add, R.id.ll_content, R.id.iv_icon, R.id.tv_spilt);
            helper.setGone(R.id.tv_num_1, false);
        } else if (2 == type || 10 == type) {
            // Shown when either count is above zero; for example, counts of 0 and 2 still show it.
            helper.setGone(R.id.tv_num_1, item.selectHeNum > 0 || item.selectKeNum > 0);
            helper.setText(R.id.tv_num_1, item.selectHeNum + "\u76d2" + item.selectKeNum + "\u9897");
            helper.setGone(R.id.iv_add, false).setGone(R.id.iv_subtract, false).setGone(R.id.tv_num, false);
            helper.setGone(R.id.tv_stock_tip, false);
            helper.setGone(R.id.tv_stock, false);
        } else if (3 == type) {
            helper.setText(R.id.tv_num_1, item.selectHeNum + "\u76d2");
            helper.setGone(R.id.tv_num_1, item.selectHeNum > 0 || item.selectKeNum > 0);
            helper.setGone(R.id.iv_add, false).setGone(R.id.iv_subtract, false).setGone(R.id.tv_num, false);
            helper.setGone(R.id.tv_stock_tip, true);
            helper.setGone(R.id.tv_stock, true);
            helper.setGone(R.id.tv_price, false);
        } else if (4 == type || 5 == type) {
            helper.setText(R.id.tv_num_1, item.selectHeNum + "\u76d2" + item.selectKeNum + "\u9897");
            if (4 == type) {
                // Type 4 shows the amount whenever isTakeStock is true, even if both counts are
                // zero; type 5 uses the count test instead.
                helper.setGone(R.id.tv_num_1, item.isTakeStock);
            } else {
                helper.setGone(R.id.tv_num_1, item.selectHeNum > 0 || item.selectKeNum > 0);
            }
            helper.setGone(R.id.iv_add, false).setGone(R.id.iv_subtract, false).setGone(R.id.tv_num, false);
            helper.setGone(R.id.tv_stock_tip, true);
            helper.setGone(R.id.tv_stock, true);
            helper.setGone(R.id.tv_price, false);
        } else if (7 == type) {
            helper.setGone(R.id.iv_add, false).setGone(R.id.iv_subtract, false).setGone(R.id.tv_num, false);
            helper.setGone(R.id.tv_stock_tip, true);
            helper.setGone(R.id.tv_stock, true);
            helper.setGone(R.id.tv_price, false);
        } else if (8 == type) {
            helper.addOnClickListener(R.id.iv_edit, R.id.tv_edit_rule, R.id.tv_edit_price);
            helper.setGone(R.id.iv_add, false).setGone(R.id.iv_subtract, false).setGone(R.id.tv_num, false);
            helper.setGone(R.id.tv_stock_tip, false);
            helper.setGone(R.id.tv_stock, false);
            helper.setGone(R.id.iv_edit, false);
            helper.setVisible(R.id.tv_price, !TextUtils.isEmpty(item.price));
            helper.setText(R.id.tv_product_split_rule, mContext.getResources().getString(R.string.product_manage_he_rule, item.split_num));
            // The split rule is shown only for a positive split_num; otherwise it stays invisible
            // but keeps its space.
            helper.setVisible(R.id.tv_product_split_rule, item.split_num > 0);
            helper.setGone(R.id.tv_edit_rule, true);
            helper.setGone(R.id.tv_edit_price, true);
        }
        // Runs after every branch, so an empty price always ends up gone, overriding type 8's
        // visibility choice above.
        if (TextUtils.isEmpty(item.price)) {
            helper.setGone(R.id.tv_price, false);
        }
        // Adapter position minus the header count gives the data index. For example, with one
        // header and 10 items, adapter position 10 is index 9 and gets the placeholder.
        helper.setGone(R.id.iv_bottom_placeholder, helper.getAdapterPosition() - getHeaderLayoutCount() == getData().size() - 1);
    }
}
