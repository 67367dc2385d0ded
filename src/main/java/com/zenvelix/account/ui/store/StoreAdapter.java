/*
 * Lists selectable stores, inflating the store row layout for each item and drawing it from the
 * entity's isSelect flag and name. convert delegates to the protected bindStore so a subclass can
 * change how a row is drawn.
 */
package com.zenvelix.account.ui.store;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.StoreEntity;

import java.util.List;

public class StoreAdapter extends BaseQuickAdapter<StoreEntity, BaseViewHolder> {
    @Override
    public void convert(BaseViewHolder helper, StoreEntity item) {
        bindStore(helper, item);
    }

    public StoreAdapter(List<StoreEntity> datas) {
        super(R.layout.account_item_store_select, datas);
    }

    protected void bindStore(BaseViewHolder viewHolder, StoreEntity entity) {
        // A selected row gets the item background and the current tag; resource 0 clears the
        // background on recycled rows.
        viewHolder.setBackgroundRes(R.id.layout_root, entity.isSelect ? R.drawable.account_shape_item_bg : 0);
        viewHolder.setVisible(R.id.tv_current, entity.isSelect);
        viewHolder.setImageResource(R.id.iv_check, entity.isSelect ? R.mipmap.account_icon_check : R.mipmap.account_icon_uncheck);
        viewHolder.setText(R.id.tv_store_name, entity.store_name);
    }
}
