/*
 * Binds each bill summary to a row whose label texts depend on a stock-in flag fixed at
 * construction.
 */
package com.zenvelix.product.ui.stock.purchase.history.list;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.PurchaseListEntity;

import java.util.List;

/**
 * 描述 进货/退货列表
 **/
public class PurchaseListAdapter extends BaseQuickAdapter<PurchaseListEntity, BaseViewHolder> {

    // 是否是进货
    private final boolean isPurchase;

    /**
     * BaseQuickAdapter keeps data by reference, so later changes the presenter makes to that list
     * show after notifyDataSetChanged.
     */
    public PurchaseListAdapter(List<PurchaseListEntity> data, boolean isPurchase) {
        super(R.layout.product_item_purchase_list, data);
        this.isPurchase = isPurchase;
    }

    @Override
    public void convert(BaseViewHolder helper, PurchaseListEntity item) {
        // 流程区分
        if(isPurchase) {
            helper.setText(R.id.tv_purchase_no_tip,mContext.getString(R.string.product_purchase_no_tip));
            helper.setText(R.id.tv_purchase_time_tip,mContext.getString(R.string.product_purchase_time_tip));
            helper.setText(R.id.tv_purchase_num_tip,mContext.getString(R.string.product_purchase_num_tip));
        } else {
            helper.setText(R.id.tv_purchase_no_tip,mContext.getString(R.string.product_removal_no_tip));
            helper.setText(R.id.tv_purchase_time_tip,mContext.getString(R.string.product_purchase_receive_time_tip));
            helper.setText(R.id.tv_purchase_num_tip,mContext.getString(R.string.product_purchase_removal_num_tip));
        }
        helper.setText(R.id.tv_purchase_no,item.receive_bill_no);
        helper.setText(R.id.tv_purchase_time,item.create_time_str);
        // Formats the type count and total quantity into one line with the same resource the
        // detail header uses; for example, 3 types and 20 units fill both placeholders.
        helper.setText(R.id.tv_purchase_num,mContext.getString(R.string.product_purchase_num,item.receive_type_num,item.receive_num));
        helper.setText(R.id.tv_purchase_name,item.consignee);
    }


}
