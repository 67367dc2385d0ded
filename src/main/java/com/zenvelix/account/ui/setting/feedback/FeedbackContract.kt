/*
 * Couples the feedback screen and its presenter: the presenter loads scene types, uploads images
 * before submitting or submits directly, and then calls submitFinish on the view.
 */
package com.zenvelix.account.ui.setting.feedback

import com.luck.picture.lib.entity.LocalMedia
import com.zenvelix.common.base.IBusinessPresenter
import unnamed.BaseView

interface FeedbackContract {

    interface View : BaseView {

        /**
         * 提交反馈完成
         */
        fun submitFinish()
    }

    interface IPresenter : IBusinessPresenter {
        fun loadQuestionTypes()

        fun uploadAndSubmit(contactWay: String, description: String, mediaData: MutableList<LocalMedia>)

        /**
         * contactWay and description arrive trimmed from the activity; imageUrls is empty when no
         * image was selected.
         */
        fun submitFeedback(contactWay: String, description: String, imageUrls: MutableList<String?>, isShowLoading: Boolean)
    }
}
