/*
 * Binds each ConfigKey to a feedback type row: the check icon and the text color follow isCheck,
 * and the label shows desc.
 */
package com.zenvelix.account.dialog

import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvelix.account.R
import com.zenvelix.common.data.entity.ConfigKey

class FeedbackTypeAdapter(data: List<ConfigKey?>) : BaseQuickAdapter<ConfigKey?, BaseViewHolder>(R.layout.account_item_feedback_type, data) {
    override fun convert(helper: BaseViewHolder, item: ConfigKey?) {
        bindItem(helper, item)
    }

    protected fun bindItem(holder: BaseViewHolder, key: ConfigKey?) {
        // setGone shows the check icon only for a checked item. A null item throws here because of
        // !!, so every entry must be non-null.
        holder.setGone(R.id.iv_check, key?.isCheck!!)
        if (key.isCheck) {
            holder.setTextColor(R.id.tv_type, ContextCompat.getColor(mContext, R.color.common_color_00AF98))
        } else {
            holder.setTextColor(R.id.tv_type, ContextCompat.getColor(mContext, R.color.account_color_71807E))
        }
        holder.setText(R.id.tv_type, key.desc)
    }
}
