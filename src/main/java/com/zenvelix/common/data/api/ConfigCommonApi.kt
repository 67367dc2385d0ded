package com.zenvelix.common.data.api

import com.zenvelix.common.data.entity.ConfigCommonEntity
import unnamed.ApiCall
import unnamed.BaseApiRequest
import unnamed.Body
import unnamed.JsonBody
import unnamed.ObjectResponse
import unnamed.POST
import unnamed.Path2

/**
 * Common configuration API - /basic/config/common/batch
 */
class ConfigCommonApi(private val json: String) : BaseApiRequest<ObjectResponse<ConfigCommonEntity?>?>() {

    interface Api {
        @POST
        fun of(@Path2 path: String?, @Body json: JsonBody?): ApiCall<ObjectResponse<ConfigCommonEntity?>?>?
    }

    /**
     * Posts the JSON body to basic/config/common/batch; the caller supplies the configKeys JSON.
     */
    override fun build(): ApiCall<ObjectResponse<ConfigCommonEntity?>?>? {
        return createApi(Api::class.java)!!.of(getUrl("basic/config/common/batch"), getJsonBody(json))
    }

    companion object {
        /**
         * Each key names a list field in ConfigCommonEntity, for example feedbackQuestionType.
         */
        const val KEY_FEEDBACK_SCENE: String = "feedbackQuestionType"
        const val KEY_CERTIFICATE_TYPE: String = "certificateType"
        const val KEY_NO_PHONE_SALE_REASON: String = "noPhoneSaleReason"
    }
}
