/*
 * Binds each stock check history record to one list row: it picks the tag background from the
 * check type, then fills the tag, the name, the formatted creation day, the checker, and the
 * counted, surplus, loss and missed quantities, each with a 件 unit suffix.
 */
package com.zenvelix.product.ui.stock.check.history;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.StockCheckHistoryEntity;

import java.util.Date;
import java.util.List;

import unnamed.DateUtils;

public class StockCheckHistoryAdapter extends BaseQuickAdapter<StockCheckHistoryEntity, BaseViewHolder> {
    public StockCheckHistoryAdapter(List<StockCheckHistoryEntity> data) {
        super(R.layout.product_item_stock_check_history, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StockCheckHistoryEntity item) {
        // Only types 1 and 2 set a background; any other value keeps whatever background the
        // recycled row view already had.
        if(1 == item.check_type) {
            helper.setBackgroundRes(R.id.tv_tag, R.drawable.product_shape_across_00af98_12dp);
        } else if(2 == item.check_type) {
            helper.setBackgroundRes(R.id.tv_tag, R.drawable.product_shape_across_ffbb3f_12dp);
        }
        helper.setText(R.id.tv_tag, item.getTypeName());
        helper.setText(R.id.tv_date, item.name);
        // create_time goes into Date as milliseconds since the epoch, and only the day part is
        // shown, in yyyy.MM.dd form.
        helper.setText(R.id.tv_time, DateUtils.format(new Date(item.create_time), "yyyy.MM.dd"));
        helper.setText(R.id.tv_name, item.checker_name);
        // For actual 8 and plan 10 this shows "8件/10件".
        helper.setText(R.id.tv_actual, item.actual + "件/" + item.plan + "件");
        helper.setText(R.id.tv_inventory_profit, item.surplus + "件");
        helper.setText(R.id.tv_inventory_loss, item.loss + "件");
        helper.setText(R.id.tv_inventory_forget, item.missed + "件");
    }
}
