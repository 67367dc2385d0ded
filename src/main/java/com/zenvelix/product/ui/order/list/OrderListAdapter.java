/*
 * Draws each order row: a status label and its color, the member phone or a no-phone label, the
 * order number, time, item count, amount, and an optional member tag badge. The raw convert
 * callback casts every item to OrderEntity, so the list passed to the constructor must hold only
 * OrderEntity objects.
 */
package com.zenvelix.product.ui.order.list;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.OrderEntity;
import com.zenvelix.product.data.entity.OrderType;

import java.util.List;

import unnamed.StringResUtils;

/**
 * @Description: 订单列表
 */
public class OrderListAdapter extends BaseQuickAdapter {

    /**
     * Context given by the caller and used for colors, tag strings and drawables; a few other
     * strings come from the base class's mContext.
     */
    private Context context;

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        convertItem(helper, (OrderEntity) item);
    }

    public OrderListAdapter(Context context, List<OrderEntity> data) {
        super(R.layout.product_item_order, data);
        this.context = context;
    }

    /**
     * Status is checked in this order: a paid sales-return order shows "已退款", a paid normal order
     * "已支付", and a cancelled order "已取消". Any other combination leaves tv_status as it is.
     */
    protected void convertItem(BaseViewHolder helper, OrderEntity entity) {
        // 状态 (1 已支付 2 已取消)
        if (OrderType.ORDER_STATE_PAYED == entity.state && entity.order_type == OrderType.ORDER_TYPE_SALES_RETURN) {
            helper.setText(R.id.tv_status, "已退款");
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.product_color_D92B00));
        } else if (OrderType.ORDER_STATE_PAYED == entity.state && entity.order_type == OrderType.ORDER_TYPE_NORMAL) {
            helper.setText(R.id.tv_status, "已支付");
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.common_color_00AF98));
        } else if (OrderType.ORDER_STATE_CANCEL == entity.state) {
            helper.setText(R.id.tv_status, "已取消");
            helper.setTextColor(R.id.tv_status, ContextCompat.getColor(context, R.color.product_color_79807F));
        }

        //会员
        if (entity.isNotCustomer()) {
            // Orders flagged as having no customer show the no-phone sales label instead of an
            // account phone.
            helper.setText(R.id.tv_member_name, mContext.getString(R.string.product_no_phone_sales));
        } else {
            helper.setText(R.id.tv_member_name, entity.account_phone);
        }

        // 单号
        helper.setText(R.id.tv_order_no, entity.order_no);
        // 时间
        helper.setText(R.id.tv_order_time, entity.getOrderTimeShow());
        // 商品数量
        helper.setText(R.id.tv_order_num_tip, mContext.getString(R.string.product_order_product_num, entity.product_total));
        // The amount goes into tv_order_num, while the item count above goes into
        // tv_order_num_tip.
        helper.setText(R.id.tv_order_num, mContext.getString(R.string.product_price, entity.actual_amount));
        // 会员标签
        if (!StringResUtils.isEmpty(entity.account_tag)) {
            helper.setGone(R.id.tv_order_status_tip, true);
            helper.setText(R.id.tv_order_status_tip, entity.account_tag);
            TextView view = helper.getView(R.id.tv_order_status_tip);
            // The badge style is chosen by comparing the tag text with two string resources; a tag
            // that matches neither keeps whatever color and background the view already has.
            if (entity.account_tag.equals(context.getString(R.string.product_order_tag_new_mem))) {
                view.setTextColor(context.getResources().getColor(R.color.product_color_00AF98));
                view.setBackground(context.getResources().getDrawable(R.drawable.product_shape_e9fffc_4dp));
            } else if (entity.account_tag.equals(context.getString(R.string.product_order_tag_gbxyh))) {
                view.setTextColor(context.getResources().getColor(R.color.product_color_F25D00));
                view.setBackground(context.getResources().getDrawable(R.drawable.product_shape_fff1e9_4dp));
            }
        } else {
            helper.setGone(R.id.tv_order_status_tip, false);
        }
    }
}
