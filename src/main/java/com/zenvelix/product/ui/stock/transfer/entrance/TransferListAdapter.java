/*
 * Renders one transfer order per row, filling in the order number, status text and colour, store,
 * item count and times from TransferListEntity. The direction string given at construction decides
 * which store the row shows.
 */
package com.zenvelix.product.ui.stock.transfer.entrance;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.TransferListEntity;

import java.util.List;

public class TransferListAdapter extends BaseQuickAdapter<TransferListEntity, BaseViewHolder> {
    private String direction;

    public TransferListAdapter(List<TransferListEntity> data, String direction) {
        super(R.layout.product_item_transfer_list, data);
        this.direction = direction;
    }

    @Override
    public void convert(BaseViewHolder helper, TransferListEntity item) {
        fillItem(helper, item);
    }

    protected void fillItem(final BaseViewHolder helper, TransferListEntity item) {

        // The order number is shown after a fixed label prefix. The status colour comes from the
        // entity as a colour resource id and is resolved against the adapter's context.
        helper.setText(R.id.tv_order_no, "调货单号 " + item.order_no);
        helper.setText(R.id.tv_status, item.getStatusType());
        helper.setTextColor(R.id.tv_status, ContextCompat.getColor(mContext, item.getStatusColor()));

        // Direction "0" shows the outgoing-store label with out_store_name. Any other value,
        // including null, shows in_store_name with the incoming label.
        if ("0".equals(direction)) {
            helper.setText(R.id.tv_store_name_tip, mContext.getString(R.string.product_transfer_list_store_out));
            helper.setText(R.id.tv_store_name, item.out_store_name);
        } else {
            helper.setText(R.id.tv_store_name_tip, mContext.getString(R.string.product_transfer_list_store_in));
            helper.setText(R.id.tv_store_name, item.in_store_name);
        }
        helper.setText(R.id.tv_transfer_product_account, item.total + "件");
        helper.setText(R.id.tv_transfer_create_time, item.create_time);
        helper.setText(R.id.tv_transfer_receive_time_tips, item.getStatusTypeTimeTips());
        // TextUtils.isEmpty treats both null and "" as empty, so a missing status time shows the
        // fallback text instead of a blank.
        helper.setText(R.id.tv_transfer_receive_time, TextUtils.isEmpty(item.getStatusTypeTime()) ? "未更新" : item.getStatusTypeTime());
    }

}
