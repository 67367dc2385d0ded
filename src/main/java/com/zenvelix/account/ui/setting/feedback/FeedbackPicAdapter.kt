/*
 * Shows each feedback row either as an image thumbnail with a close button or as an add tile, and
 * registers the child clicks the activity reacts to.
 */
package com.zenvelix.account.ui.setting.feedback

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenvelix.account.R
import com.zenvelix.account.data.entity.FeedbackPicEntity
import unnamed.ImageLoader

class FeedbackPicAdapter(data: List<FeedbackPicEntity>) :
    BaseQuickAdapter<FeedbackPicEntity, BaseViewHolder>(R.layout.account_item_feedback_pic, data) {

    override
    fun convert(helper: BaseViewHolder, item: FeedbackPicEntity) {
        bindPic(helper, item)
    }

    /**
     * isPic decides the layout: image rows show iv_pic and iv_close, while the add tile shows
     * view_bg and iv_default. Close and add clicks are registered on every row, but iv_pic is
     * clickable only when the path is non-empty, so only real images open the preview. The path is
     * loaded into iv_pic on every row.
     */
    protected fun bindPic(helper: BaseViewHolder, entity: FeedbackPicEntity) {
        helper.setGone(R.id.view_bg, !entity.isPic)
        helper.setGone(R.id.iv_default, !entity.isPic)
        helper.setGone(R.id.iv_pic, entity.isPic)
        helper.setGone(R.id.iv_close, entity.isPic)

        ImageLoader.forView(helper.getView<ImageView>(R.id.iv_pic)).loadUrl(entity.path, 0)
        helper.addOnClickListener(R.id.iv_close, R.id.view_bg, R.id.iv_default)
        if (!TextUtils.isEmpty(entity.path))
            helper.addOnClickListener(R.id.iv_pic)
    }
}
