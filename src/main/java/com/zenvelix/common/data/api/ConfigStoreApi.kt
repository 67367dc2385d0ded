package com.zenvelix.common.data.api

import com.zenvelix.common.data.entity.ConfigStoreEntity
import unnamed.ApiCall
import unnamed.BaseApiRequest
import unnamed.Body
import unnamed.JsonBody
import unnamed.ObjectResponse
import unnamed.POST
import unnamed.Path2

/**
 * Store configuration API - /basic/config/store/batch
 */
class ConfigStoreApi(private val json: String) : BaseApiRequest<ObjectResponse<ConfigStoreEntity?>?>() {

    interface Api {
        @POST
        fun of(@Path2 path: String?, @Body json: JsonBody?): ApiCall<ObjectResponse<ConfigStoreEntity?>?>?
    }

    /**
     * Posts the JSON body to basic/config/store/batch, resolved through getUrl like the common
     * config call.
     */
    override fun build(): ApiCall<ObjectResponse<ConfigStoreEntity?>?>? {
        return createApi(Api::class.java)!!.of(getUrl("basic/config/store/batch"), getJsonBody(json))
    }

    companion object {
        /**
         * These key values match the ConfigStoreEntity field names that the response is read into.
         */
        const val KEY_NO_PHONE_PERMISSION: String = "isAllowNoPhoneSale"
        const val KEY_NO_PHONE_COUNT: String = "allowNoPhoneSaleTimes"
    }
}
