/*
 * Fills each order row with a coloured status label and the order's phone, number, time, item
 * count and paid amount.
 */
package com.zenvelix.product.ui.order.pospal.list;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.OrderEntity;
import com.zenvelix.product.data.entity.OrderType;

import java.util.List;

public class POrderListAdapter extends BaseQuickAdapter<OrderEntity, BaseViewHolder> {
    private Context context;
    public POrderListAdapter(Context context, List<OrderEntity> data) {
        super(R.layout.product_item_order, data);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderEntity item) {
        // Three separate checks: a paid sales return shows 已退款, a paid normal order shows 已支付, and
        // any cancelled order shows 已取消 whatever its type. For an order that matches none of them,
        // this method sets neither the status text nor its colour.
        if(OrderType.ORDER_STATE_PAYED==item.state&&item.order_type==OrderType.ORDER_TYPE_SALES_RETURN){
            helper.setText(R.id.tv_status, "已退款");
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.product_color_D92B00));
        }
        if(OrderType.ORDER_STATE_PAYED==item.state&&item.order_type==OrderType.ORDER_TYPE_NORMAL) {
            helper.setText(R.id.tv_status, "已支付");
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_00AF98));
        }
        if(OrderType.ORDER_STATE_CANCEL==item.state)  {
            helper.setText(R.id.tv_status, "已取消");
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.product_color_79807F));
        }

        // account_phone fills the member-name field.
        helper.setText(R.id.tv_member_name, item.account_phone);
        helper.setText(R.id.tv_order_no, item.order_no);
        helper.setText(R.id.tv_order_time, item.getOrderTimeShow());
        helper.setText(R.id.tv_order_num_tip, mContext.getString(R.string.product_order_product_num, item.product_total));
        helper.setText(R.id.tv_order_num, mContext.getString(R.string.product_price, item.actual_amount));
    }

}
