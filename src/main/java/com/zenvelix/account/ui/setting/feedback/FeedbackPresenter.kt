/*
 * Runs the feedback screen's data flow. On create it fetches the feedback question types from the
 * common config endpoint into questionTypes. On submit it either uploads the picked media and then
 * posts the feedback with the returned URLs, or posts the feedback directly. Each chain shows the
 * view's loading indicator at its start and hides it in whichever callback ends it. Every request
 * is bound to the view's destroy.
 */
package com.zenvelix.account.ui.setting.feedback

import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import com.luck.picture.lib.entity.LocalMedia
import com.zenvelix.common.base.BusinessPresenter
import com.zenvelix.common.data.api.ConfigCommonApi
import com.zenvelix.common.data.api.FileUploadApi
import com.zenvelix.common.data.entity.ConfigCommonEntity
import com.zenvelix.common.data.entity.ConfigKey
import java.io.File
import unnamed.CollectionUtils
import unnamed.ErrorHandler
import unnamed.FeedbackRequest
import unnamed.JsonUtils
import unnamed.ListResponse
import unnamed.LogUtil
import unnamed.ObjectResponse
import unnamed.RequestSchedulers
import unnamed.ToastHelper

/**
 * Feedback presenter implementation.
 */
class FeedbackPresenter : BusinessPresenter<FeedbackContract.View?>(), FeedbackContract.IPresenter {
    /**
     * Filled by loadQuestionTypes; submitFeedback reads the entry at selectedIndex from here to
     * get the code it sends.
     */
    val questionTypes: MutableList<ConfigKey> = ArrayList()
    /**
     * Starts at -1 for no selection; it must be set to a valid index into questionTypes before
     * submitFeedback runs, because that method indexes the list directly.
     */
    var selectedIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        loadQuestionTypes()
    }

    override fun loadQuestionTypes() {
        view!!.showLoading()

        val keys: MutableList<String?> = ArrayList()
        // Only the feedback question type key is requested, so only feedbackQuestionType is read
        // from the response.
        keys.add(ConfigCommonApi.KEY_FEEDBACK_SCENE)

        val map: MutableMap<String?, Any?> = HashMap()
        map["configKeys"] = keys

        val jsonObject = JsonUtils.toJson(map)

        RequestSchedulers.applySchedulersAndSubscribe(
            ConfigCommonApi(jsonObject!!).build(), view!!.bindUntilDestroy()
        )
            .subscribe({ response: ObjectResponse<ConfigCommonEntity?>? ->
                view!!.hideLoading()
                if (response!!.isSuccess() && response.body != null) {
                    // A null or empty list keeps the previous entries; only a non-empty list
                    // replaces them.
                    if (CollectionUtils.isNotEmpty(response.body!!.feedbackQuestionType)) {
                        questionTypes.clear()
                        questionTypes.addAll(response.body!!.feedbackQuestionType)
                    }
                } else {
                    // Reached both on failure and on success with a null body.
                    ToastHelper.showErrorToast(response.message)
                }
            }, { throwable: Throwable? ->
                view!!.hideLoading()
                ErrorHandler.handleError(throwable)
                LogUtil.e(TAG, throwable!!.message)
            })
    }

    /**
     * Picks the path for one picked item; null gives "", which uploadAndSubmit turns into
     * File(""). For example, on Android Q with androidQToPath empty and compressPath set,
     * compressPath is returned.
     */
    private fun resolvePath(item: LocalMedia?): String {
        if (item == null) return ""
        // Android Q及以上优先使用AndroidQToPath
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && !TextUtils.isEmpty(item.androidQToPath)
        ) {
            return item.androidQToPath
        }
        // 其次使用压缩后的路径
        return if (!TextUtils.isEmpty(item.compressPath)) {
            item.compressPath
        } else item.getPath()
    }

    /**
     * The loading indicator shown here stays on through the upload and is hidden by
     * submitFeedback's callbacks, which is why submitFeedback is called with isShowLoading false.
     */
    override fun uploadAndSubmit(
        contactWay: String,
        description: String,
        mediaData: MutableList<LocalMedia>
    ) {
        view!!.showLoading()
        val files: MutableList<File?> = ArrayList()
        for (i in mediaData.indices) {
            LogUtil.d(TAG, i)
            // Files keep the order of mediaData, one per item, even for items that resolve to an
            // empty path.
            files.add(File(resolvePath(mediaData[i])))
        }

        RequestSchedulers.applySchedulersAndSubscribe(
            FileUploadApi(files, "3").build(),
            view!!.bindUntilDestroy()
        )
            .subscribe({ response: ListResponse<String?>? ->
                if (response!!.isSuccess() && CollectionUtils.isNotEmpty(response.data)) {
                    // Upload result returned, now submit feedback.
                    submitFeedback(contactWay, description, response.data, false)
                } else {
                    // An upload failure or an empty URL list ends the chain here, so loading must
                    // be hidden here rather than in submitFeedback.
                    view!!.hideLoading()
                    ToastHelper.showErrorToast(response.message)
                }
            }, { throwable: Throwable? ->
                view!!.hideLoading()
                ErrorHandler.handleError(throwable)
                LogUtil.e(TAG, throwable!!.message)
            })
    }

    override fun submitFeedback(
        contactWay: String,
        description: String,
        imageUrls: MutableList<String?>,
        isShowLoading: Boolean
    ) {
        // This is false when called from uploadAndSubmit, whose indicator is still showing; either
        // way every callback below hides it.
        if (isShowLoading) {
            view!!.showLoading()
        }

        // The code of the chosen question type is sent with the contact, description and image
        // URLs.
        val code = questionTypes[selectedIndex].code
        RequestSchedulers.applySchedulersAndSubscribe(
            FeedbackRequest(contactWay, description, imageUrls, code).build(),
            view!!.bindUntilDestroy()
        )
            .subscribe({ response: ObjectResponse<Any?>? ->
                view!!.hideLoading()
                // Only success calls submitFinish; failure shows the server message and leaves the
                // view as is.
                if (response!!.isSuccess()) {
                    // submit successful
                    view!!.submitFinish()
                } else {
                    // error handle
                    ToastHelper.showErrorToast(response.message)
                }
            }, { throwable: Throwable? ->
                view!!.hideLoading()
                ErrorHandler.handleError(throwable)
                LogUtil.e(TAG, throwable!!.message)
            })
    }

    companion object {
        private const val TAG = "FeedbackPresenter"
    }
}
