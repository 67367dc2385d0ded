/*
 * Shows each store's name and number in a product_item_transfer_store row, with a tick view whose
 * visibility follows the store's check flag.
 */
package com.zenvelix.product.ui.stock.transfer.store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.product.R;
import com.zenvelix.product.data.entity.TransferStoreEntity;

import java.util.List;

public class TransferStoreAdapter extends BaseQuickAdapter<TransferStoreEntity, BaseViewHolder> {

    public TransferStoreAdapter(List<TransferStoreEntity> data) {
        super(R.layout.product_item_transfer_store, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TransferStoreEntity item) {
        helper.setText(R.id.tv_store_name, item.store_name);
        helper.setText(R.id.tv_store_no, item.store_no);
        // setGone shows the tick when check is true and removes it from the layout when check is
        // false.
        helper.setGone(R.id.tv_check, item.check);
    }
}
