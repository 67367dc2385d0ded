/*
 * Binds each encourage entry to a list row: its name, a status badge, a background with rounded
 * corners chosen by row position, and a divider. convert passes every row to bindEntity, which
 * reads the adapter's data list to decide whether the row is first, last or alone.
 */
package com.zenvelix.account.ui.encourage

import android.view.View
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvelix.account.R
import com.zenvelix.account.data.entity.EncourageEntity

class EncourageAdapter(data: List<EncourageEntity>) :
    BaseQuickAdapter<EncourageEntity, BaseViewHolder>(R.layout.account_item_encourage, data) {

    override fun convert(holder: BaseViewHolder, o: EncourageEntity?) {
        bindEntity(holder,o)
    }

    //填充列表数据
    protected fun bindEntity(holder: BaseViewHolder, entity: EncourageEntity?) {
        holder.setText(R.id.tv_encourage_name, entity?.name)
        val type = entity?.status
        // Statuses 2, 3 and 5 each get text, colour, background and a click target; any other
        // status clears the text, background and click target.
        if (type != null && type == 2) {
            holder.setText(R.id.tv_encourage_status, "进行中")
            holder.setTextColor(
                R.id.tv_encourage_status, ContextCompat.getColor(
                    mContext, R.color.common_color_00AF98
                )
            )
            holder.setBackgroundRes(
                R.id.tv_encourage_status,
                R.drawable.account_shape_1a00af98_20dp
            )
            holder.addOnClickListener(R.id.layout_sub_root)
        } else if (type != null && type == 3) {
            holder.setText(R.id.tv_encourage_status, "已结束")
            holder.setTextColor(
                R.id.tv_encourage_status, ContextCompat.getColor(
                    mContext, R.color.white
                )
            )
            holder.setBackgroundRes(
                R.id.tv_encourage_status,
                R.drawable.account_shape_d7dbdb_20dp
            )
            holder.addOnClickListener(R.id.layout_sub_root)
        } else if (type != null && type == 5) {
            holder.setText(R.id.tv_encourage_status, "已核算")
            holder.setTextColor(
                R.id.tv_encourage_status, ContextCompat.getColor(
                    mContext, R.color.account_color_1BB234
                )
            )
            holder.setBackgroundRes(
                R.id.tv_encourage_status,
                R.drawable.account_shape_1a1bb234_20dp
            )
            holder.addOnClickListener(R.id.layout_sub_root)
        } else {
            // The reset matters because holders are reused. For example, a holder that showed
            // status 3 and is rebound with status 4 would otherwise keep its label, badge and
            // click target.
            holder.setText(R.id.tv_encourage_status, "")
            holder.setBackgroundRes(R.id.tv_encourage_status, 0)
            holder.getView<View>(R.id.layout_sub_root).setOnClickListener(null)
        }
        // With one item, the row is rounded at both ends. Otherwise the first row gets top
        // corners, the last row gets bottom corners and the middle rows get a plain white fill.
        // For example, with 3 items, positions 0, 1 and 2 get top, white and bottom.
        if (data.size == 1) {
            holder.setBackgroundRes(R.id.layout_root,R.drawable.common_shape_white_corner_12dp)
        } else if (holder.layoutPosition == 0) {
            holder.setBackgroundRes(R.id.layout_root, R.drawable.common_shape_white_top_12)
        } else if (holder.layoutPosition == data.size - 1) {
            holder.setBackgroundRes(R.id.layout_root, R.drawable.account_shape_white_bottom_12)
        } else {
            holder.setBackgroundColor(
                R.id.layout_root,
                ContextCompat.getColor(mContext, R.color.white)
            )
        }
        // setGone with false hides the view, so only the last row loses its divider. A single item
        // is also the last row, so it shows no divider.
        if (holder.layoutPosition == data.size - 1) {
            holder.setGone(R.id.view_divider, false)
        } else {
            // recycled holders must show the divider again
            holder.setGone(R.id.view_divider, true)
        }
    }
}
