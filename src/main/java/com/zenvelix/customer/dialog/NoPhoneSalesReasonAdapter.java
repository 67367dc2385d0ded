/*
 * Shows one row per reason. Each row gets the ConfigKey description, plus a checked or unchecked
 * icon and a darker or lighter text color, both chosen from isCheck().
 */
package com.zenvelix.customer.dialog;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.common.data.entity.ConfigKey;
import com.zenvelix.customer.R;

import java.util.List;

public class NoPhoneSalesReasonAdapter extends BaseQuickAdapter {
    public NoPhoneSalesReasonAdapter(List data) {
        super(R.layout.customer_item_no_phone_reason, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        bindReason(helper, (ConfigKey) item);
    }

    protected void bindReason(BaseViewHolder baseViewHolder, ConfigKey item) {
        baseViewHolder.setText(R.id.tv_reason, item.getDesc());
        // Both the icon and the text color read isCheck(), so they always agree. Changing a row's
        // look means changing the item's flag and having the adapter redraw that row.
        baseViewHolder.setImageResource(R.id.iv_check, item.isCheck() ? R.mipmap.customer_icon_check : R.mipmap.customer_icon_un_check);
        baseViewHolder.setTextColor(R.id.tv_reason, ContextCompat.getColor(mContext, item.isCheck() ? R.color.common_color_2B3332 : R.color.common_color_71807E));
    }
}
