/*
 * Renders the day breakdown rows as a timeline below a header. Each row shows an hour, the sales
 * amount and the sales and refund order counts. Upper and lower connector views are hidden on the
 * first and last rows, and the last row gets a rounded bottom background.
 */
package com.zenvelix.account.ui.dashboard.single.amount.child;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.DashboardAmountItemContentEntity;

import java.util.List;

import unnamed.MoneyFormatter;

public class AmountDayAdapter
        extends BaseQuickAdapter<DashboardAmountItemContentEntity, BaseViewHolder> {

    public AmountDayAdapter(List<DashboardAmountItemContentEntity> data) {
        super(R.layout.account_item_amount, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DashboardAmountItemContentEntity item) {

        // The last data row sits at header count plus size minus one; with one header and 24 rows
        // that is position 24.
        if (helper.getLayoutPosition() == mData.size() - 1 + getHeaderLayoutCount()) {
            helper.setBackgroundRes(R.id.layout_item, R.drawable.account_shape_white_bottom_12);
            helper.setVisible(R.id.view_down, false);
        } else {
            // Backgrounds are set in both branches because recycled rows may carry the rounded
            // style from a previous bind.
            helper.setBackgroundColor(R.id.layout_item,
                    ContextCompat.getColor(mContext, R.color.white));
            helper.setVisible(R.id.view_down, true);
        }

        // The first data row comes right after the header and has no row above it to connect to.
        if (helper.getLayoutPosition() == getHeaderLayoutCount()) {
            helper.setVisible(R.id.view_up, false);
        } else {
            helper.setVisible(R.id.view_up, true);
        }

        // Pads single-digit hours: 9 shows as "09:00", 10 as "10:00".
        if (item.time > 9) {
            helper.setText(R.id.tv_time, item.time + ":00");
        } else {
            helper.setText(R.id.tv_time, "0" + item.time + ":00");
        }
        helper.setText(R.id.tv_amount, MoneyFormatter.formatAmount(item.sales_amount));
        helper.setText(R.id.tv_sales_volume, item.sales_order_num + "");

        helper.setText(R.id.tv_refund_volume, item.refund_order_num + "");
    }

}
