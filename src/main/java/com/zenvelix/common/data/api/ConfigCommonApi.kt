/*
 * Builds a POST to basic/config/common/batch with a JSON body that the caller supplies, and emits
 * the reply as ConfigCommonEntity. The companion holds the key names that a caller puts in that
 * body. Each of them matches a field name of ConfigCommonEntity.
 */
package com.zenvelix.common.data.api

import com.zenvelix.common.data.entity.ConfigCommonEntity
import io.reactivex.Observable
import unnamed.BaseApiRequest
import retrofit2.http.Body
import okhttp3.RequestBody
import unnamed.ObjectResponse
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Common configuration API - /basic/config/common/batch
 */
class ConfigCommonApi(private val json: String) : BaseApiRequest<ObjectResponse<ConfigCommonEntity?>?>() {

    interface Api {
        @POST
        fun of(@Url path: String?, @Body json: RequestBody?): Observable<ObjectResponse<ConfigCommonEntity?>?>?
    }

    override fun build(): Observable<ObjectResponse<ConfigCommonEntity?>?>? {
        return createApi(Api::class.java)!!.of(getUrl("basic/config/common/batch"), getJsonBody(json))
    }

    companion object {
        const val KEY_FEEDBACK_SCENE: String = "feedbackQuestionType"
        const val KEY_CERTIFICATE_TYPE: String = "certificateType"
        const val KEY_NO_PHONE_SALE_REASON: String = "noPhoneSaleReason"
    }
}
