/*
 * Renders a two-level list for the amount dashboard: month title rows (view type 0) that expand
 * into day rows (view type 1) showing the date, the formatted sales amount and the sales and
 * refund order counts. A title click toggles that month through the base adapter's expand and
 * collapse. When a month is opened, the handler also collapses the month tracked in
 * expandedPosition and then records the new title's adapter position there. Every row is then
 * rebound so that arrows, dividers and the rounded bottom corner match the new layout.
 */
package com.zenvelix.account.ui.dashboard.single.amount.child;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.DashboardAmountItemContentEntity;
import com.zenvelix.account.data.entity.DashboardAmountItemTitleEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import unnamed.MoneyFormatter;
import unnamed.SensorsHelper;
import unnamed.TrackEvents;

/**
 * 按月分组的日期—金额列表 Adapter
 */

public class AmountExpandAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, AmountExpandAdapter.ViewHolder> {

    /**
     * Same list handed to the base adapter; its size, offset by the header count, identifies the
     * last row, which gets the rounded bottom background.
     */
    private List<MultiItemEntity> data;
    private boolean enabled = true;
    /**
     * Adapter position of the title currently expanded, or -1 after the user collapses it; the
     * click handler uses it to find and close the old month. It starts at 1.
     */
    private int expandedPosition = 1;

    public AmountExpandAdapter(List<MultiItemEntity> data) {
        super(data);
        this.data = data;
        // View type 0 is a month title and 1 is a day row; the entities the presenter builds must
        // report these item types.
        addItemType(0, R.layout.account_item_amount_title);
        addItemType(1, R.layout.account_item_amount);
    }

    @Override
    public void convert(ViewHolder helper, MultiItemEntity item) {
        bindItem(helper, item);
    }

    public class ViewHolder extends BaseViewHolder {

        public ViewHolder(View view) {
            super(view);
        }
    }

    /**
     * Dispatches on the row's view type and casts the item to the matching entity, so an item
     * whose type disagrees with its class fails the cast.
     */
    protected void bindItem(final ViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case 1:
                final DashboardAmountItemContentEntity childEntity = (DashboardAmountItemContentEntity) item;
                // The final row in the list gets a white shape with rounded bottom corners; every
                // other row gets a plain white background.
                if (holder.getLayoutPosition() == data.size() - 1 + getHeaderLayoutCount()) {
                    holder.setBackgroundRes(R.id.layout_item, R.drawable.account_shape_white_bottom_12);
                } else {
                    holder.setBackgroundColor(R.id.layout_item, ContextCompat.getColor(mContext, R.color.white));
                }
                // Divider flags come from the presenter's grouping: the first row of a month has
                // no up divider, and the row before a new month has no down divider.
                holder.setVisible(R.id.view_up, childEntity.showUpDivider);
                holder.setVisible(R.id.view_down, childEntity.showDownDivider);
                // Zero-pads month and day to two digits, e.g. month 3 and day 7 give 03.07, and
                // month 12 and day 15 give 12.15.
                if (childEntity.month > 9 ){
                    if (childEntity.time > 9) {
                        holder.setText(R.id.tv_time, childEntity.month + "." + childEntity.time);
                    } else {
                        holder.setText(R.id.tv_time, childEntity.month + ".0" + childEntity.time);
                    }
                }
                else {
                    if (childEntity.time > 9) {
                        holder.setText(R.id.tv_time, "0" + childEntity.month + "." + childEntity.time);
                    } else {
                        holder.setText(R.id.tv_time, "0" + childEntity.month + ".0" + childEntity.time);
                    }
                }
                holder.setText(R.id.tv_amount, MoneyFormatter.formatAmount(childEntity.sales_amount));
                // Counts are concatenated with an empty string so the CharSequence overload of
                // setText is used, not the one taking a string resource id.
                holder.setText(R.id.tv_sales_volume, "" + childEntity.sales_order_num);
                holder.setText(R.id.tv_refund_volume, "" + childEntity.refund_order_num);
                break;
            case 0:
                final DashboardAmountItemTitleEntity titleEntity = (DashboardAmountItemTitleEntity) item;
                holder.setText(R.id.tv_month_title, titleEntity.month+"月");
                // Down arrow while expanded, right arrow while collapsed.
                holder.setImageResource(R.id.iv_month_expand, titleEntity.isExpanded() ? R.mipmap.account_icon_dashboard_arrow_down : R.mipmap.account_icon_dashboard_arrow_right);
                // Captured at bind time for the divider and background checks; the click handler
                // reads getAdapterPosition instead, because positions shift after expand and
                // collapse.
                final int layoutPosition = holder.getLayoutPosition();
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Item count before expanding, used to measure how many rows the expansion
                        // inserts.
                        int parentCount = getItemCount();
                        int parentPosition = holder.getAdapterPosition();
                        int sub = 0;
                        if (titleEntity.isExpanded()) {
                            collapse(parentPosition, true);
                            expandedPosition = -1;
                        } else {
                            // Sends an analytics event carrying the month label of the title being
                            // opened.
                            SensorsHelper.EventBuilder eventBuilder = (SensorsHelper.EventBuilder) SensorsHelper.event().put("pos_sales_month", titleEntity.month+"月");
                            eventBuilder.track(TrackEvents.DASHBOARD_MONTH_EXPAND);
                            expand(parentPosition, true);
                            int currentCount = getItemCount();
                            // 只保留一个展开的月份，收起之前展开的那一个
                            if (expandedPosition != -1) {
                                // sub is the number of rows just inserted under the clicked title;
                                // an old expanded title below it has moved down by sub, while one
                                // above it keeps its index.
                                sub = currentCount - parentCount;
                                if (parentPosition > expandedPosition) {
                                    collapse(expandedPosition, true);
                                } else {
                                    collapse(expandedPosition + sub, true);
                                }
                            }
                            // j is how many rows collapsing the old month removed; if that month
                            // sat above, the clicked title moved up by j. Example: rows A, three A
                            // days, B with expandedPosition 0; clicking B at 4 inserts two rows,
                            // collapsing A removes three, so j is 3 and expandedPosition becomes
                            // 1, B's new index.
                            int nowCount = getItemCount();
                            int j = currentCount - nowCount;
                            if (parentPosition > expandedPosition) {
                                expandedPosition = parentPosition - j;
                            } else {
                                expandedPosition = parentPosition;
                            }
                        }
                        // A full rebind is needed because last-row backgrounds, dividers and
                        // arrows depend on positions that just changed.
                        notifyDataSetChanged();
                        // Reports the click to the Sensors Data auto-track helper.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                // The divider under a title shows only when the title is the last row and is
                // collapsed.
                if (titleEntity.isExpanded() || layoutPosition != data.size() - 1 + getHeaderLayoutCount()) {
                    holder.setGone(R.id.view_divider, true);
                } else {
                    holder.setGone(R.id.view_divider, false);
                }
                // A collapsed last month title takes the rounded bottom shape, since no day row
                // follows it.
                if (layoutPosition == data.size() - 1 + getHeaderLayoutCount()) {
                    holder.setBackgroundRes(R.id.layout_title_item, R.drawable.account_shape_white_bottom_12);
                } else {
                    holder.setBackgroundColor(R.id.layout_title_item, ContextCompat.getColor(mContext, R.color.white));
                }
                break;
            default:
                break;
        }
    }
}
