package com.zenvelix.account.ui.setting.setting;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvelix.account.R;
import com.zenvelix.account.data.entity.SettingEntity;

import java.util.List;

/**
 * Renders one settings row; each entity's position field picks the card shape, not its index in
 * the list.
 */
public class SettingAdapter extends BaseQuickAdapter<SettingEntity, BaseViewHolder> {
    public SettingAdapter(List<SettingEntity> settingEntities) {
        super(R.layout.account_item_setting, settingEntities);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, SettingEntity settingEntity) {
        bindEntity(baseViewHolder, settingEntity);
    }

    protected void bindEntity(BaseViewHolder baseViewHolder, SettingEntity settingEntity) {
        baseViewHolder.setImageResource(R.id.iv_icon, settingEntity.icon);
        baseViewHolder.setText(R.id.tv_name, settingEntity.name);
        // 0 is the top of a group with rounded top corners, 1 a middle row, 2 the bottom with
        // rounded bottom corners, 3 a standalone card. Only 0 and 1 show the divider; 2 and 3 show
        // the gap placeholder. Any other value leaves whatever a recycled holder last set.
        if (settingEntity.position == 0) {
            baseViewHolder.setBackgroundRes(R.id.layout_bg, R.drawable.account_shape_white_top_12);
            baseViewHolder.setGone(R.id.view_placeholder, false);
            baseViewHolder.setGone(R.id.view_divider, true);
        } else if (1 == settingEntity.position) {
            // Middle rows use a plain color so no corner shape is left from a recycled top or
            // bottom row.
            baseViewHolder.setBackgroundColor(R.id.layout_bg, ContextCompat.getColor(mContext, R.color.white));
            baseViewHolder.setGone(R.id.view_placeholder, false);
            baseViewHolder.setGone(R.id.view_divider, true);
        } else if (2 == settingEntity.position) {
            baseViewHolder.setBackgroundRes(R.id.layout_bg, R.drawable.account_shape_white_bottom_12);
            baseViewHolder.setGone(R.id.view_placeholder, true);
            baseViewHolder.setGone(R.id.view_divider, false);

        } else if (3 == settingEntity.position) {
            baseViewHolder.setBackgroundRes(R.id.layout_bg, R.drawable.common_shape_white_corner_12dp);
            baseViewHolder.setGone(R.id.view_placeholder, true);
            baseViewHolder.setGone(R.id.view_divider, false);
        }
    }
}
