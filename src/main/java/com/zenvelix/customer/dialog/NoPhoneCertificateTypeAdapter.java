/*
 * Shows one row per certificate type, with each ConfigKey's description written into tv_type.
 */
package com.zenvelix.customer.dialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.common.data.entity.ConfigKey;
import com.zenvelix.customer.R;

import java.util.List;

public class NoPhoneCertificateTypeAdapter extends BaseQuickAdapter {
    public NoPhoneCertificateTypeAdapter(List list) {
        super(R.layout.customer_item_no_phone_certificate_type, list);
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        // The adapter is raw, so items arrive as Object, and every item in the list must be a
        // ConfigKey or this cast throws ClassCastException.
        bindType(helper, (ConfigKey) item);
    }

    protected void bindType(BaseViewHolder baseViewHolder, ConfigKey item) {
        baseViewHolder.setText(R.id.tv_type, item.getDesc());
    }
}
