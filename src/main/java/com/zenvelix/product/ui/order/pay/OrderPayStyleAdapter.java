package com.zenvelix.product.ui.order.pay;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.PayTypeEntity;

import java.util.List;

/**
 * The pay ways of the pay screen; the checked one shows its mark selected.
 */
public class OrderPayStyleAdapter extends BaseQuickAdapter<PayTypeEntity, BaseViewHolder> {

    public OrderPayStyleAdapter(List<PayTypeEntity> data) {
        super(R.layout.product_item_pay_style, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayTypeEntity item) {
        helper.setText(R.id.tv_name, item.getName());
        // The mark follows isCheck; the adapter changes no item, so whoever toggles the check must
        // notify it.
        helper.getView(R.id.iv_check).setSelected(item.isCheck());
    }
}
