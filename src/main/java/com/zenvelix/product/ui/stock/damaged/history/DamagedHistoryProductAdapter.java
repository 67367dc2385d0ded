/*
 * Renders the products inside one history record as rows with a header. Only the first row is
 * visible until the owning record is expanded through `setShowComplete`. The first row carries the
 * product and count column titles instead of a divider. Every other row has a divider, and its
 * product, count and code views follow the `showComplete` flag.
 */
package com.zenvelix.product.ui.stock.damaged.history;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.DamagedHistoryProductEntity;

import java.util.List;

public class DamagedHistoryProductAdapter extends BaseQuickAdapter<DamagedHistoryProductEntity, BaseViewHolder> {

    private boolean showComplete = false;

    public DamagedHistoryProductAdapter(List<DamagedHistoryProductEntity> data) {
        super(R.layout.product_item_damaged_history_product, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DamagedHistoryProductEntity item) {
        bindProduct(helper, item);
    }

    protected void bindProduct(BaseViewHolder holder, DamagedHistoryProductEntity item) {
        // Only layout position 0 shows the column titles. Other rows show a divider instead.
        holder.setGone(R.id.tv_product_title, holder.getLayoutPosition() == 0);
        holder.setGone(R.id.tv_count_title, holder.getLayoutPosition() == 0);
        holder.setGone(R.id.iv_divider, holder.getLayoutPosition() != 0);

        // Only the first product is shown until the record is expanded
        if (holder.getLayoutPosition() != 0) {
            holder.setGone(R.id.tv_product, showComplete);
            holder.setGone(R.id.tv_count, showComplete);
            // This overrides the earlier divider setting, so a non-first row's divider shows only
            // when the record is expanded.
            holder.setGone(R.id.iv_divider, showComplete);
            holder.setGone(R.id.tv_product_code, showComplete);
        } else {
            holder.setGone(R.id.tv_product, true);
            holder.setGone(R.id.tv_count, true);
            holder.setGone(R.id.tv_product_code, true);
        }

        holder.setText(R.id.tv_product, item.product_name);
        holder.setText(R.id.tv_product_code, item.product_code);
        holder.setText(R.id.tv_count, item.nums + "");
    }

    public void setShowComplete(boolean showComplete) {
        // `notifyDataSetChanged` rebinds every row so the new flag takes effect immediately.
        this.showComplete = showComplete;
        notifyDataSetChanged();
    }
}
