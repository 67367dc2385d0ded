/*
 * Binds each damaged-stock history record: its date, its creator, a nested product list and a
 * reason. Each record is either collapsed or expanded through the `isShowComplete` flag on the
 * entity. The "show complete" link appears only while a record is collapsed. The reason and its
 * divider appear only once it is expanded.
 */
package com.zenvelix.product.ui.stock.damaged.history;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.DamagedHistoryEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Date;
import java.util.List;

import unnamed.DateUtils;
import unnamed.ProductEventNames;
import unnamed.SensorsHelper;

public class DamagedHistoryAdapter extends BaseQuickAdapter<DamagedHistoryEntity, BaseViewHolder> {
    public DamagedHistoryAdapter(List<DamagedHistoryEntity> data) {
        super(R.layout.product_item_damaged_history, data);
    }

    @Override
    public void convert(BaseViewHolder helper, DamagedHistoryEntity item) {
        bindHistory(helper, item);
    }

    protected void bindHistory(BaseViewHolder holder, DamagedHistoryEntity item) {
        // `create_time` is passed to `Date(long)`, so it is read as epoch milliseconds.
        holder.setText(R.id.tv_time, DateUtils.format(new Date(item.create_time), "yyyy.MM.dd"));
        holder.setText(R.id.tv_name, item.create_user);
        // A new nested adapter is made on every bind, so each rebind rebuilds the product list
        // from `item.product_list`.
        DamagedHistoryProductAdapter adapter = new DamagedHistoryProductAdapter(item.product_list);
        adapter.setShowComplete(item.isShowComplete);
        RecyclerView recyclerView = holder.getView(R.id.recyclerView);
        recyclerView.setAdapter(adapter);
        holder.setGone(R.id.tv_show_complete, !item.isShowComplete);
        holder.getView(R.id.tv_show_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expanded state is stored on the entity, so it survives recycling and
                // rebinding of this row.
                item.isShowComplete = true;
                // Rebinding the row makes `convert` run again with the flag now true, which hides
                // the link and shows the reason.
                notifyItemChanged(holder.getAdapterPosition());
                adapter.setShowComplete(true);
                SensorsHelper.event().track(ProductEventNames.stockLossDetailEvent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.setGone(R.id.tv_reason_title, item.isShowComplete);
        holder.setGone(R.id.tv_reason, item.isShowComplete);
        holder.setGone(R.id.iv_divider1, item.isShowComplete);
        holder.setText(R.id.tv_reason, item.reason);
    }
}
