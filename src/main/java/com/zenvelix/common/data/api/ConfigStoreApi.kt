/*
 * Builds a POST to basic/config/store/batch with a JSON body that the caller supplies, and emits
 * the reply as ConfigStoreEntity. The companion holds the key names that a caller can request in
 * that body.
 */
package com.zenvelix.common.data.api

import com.zenvelix.common.data.entity.ConfigStoreEntity
import io.reactivex.Observable
import unnamed.BaseApiRequest
import retrofit2.http.Body
import okhttp3.RequestBody
import unnamed.ObjectResponse
import retrofit2.http.POST
import retrofit2.http.Url

/**
 * Store configuration API - /basic/config/store/batch
 */
class ConfigStoreApi(private val json: String) : BaseApiRequest<ObjectResponse<ConfigStoreEntity?>?>() {

    interface Api {
        @POST
        fun of(@Url path: String?, @Body json: RequestBody?): Observable<ObjectResponse<ConfigStoreEntity?>?>?
    }

    override fun build(): Observable<ObjectResponse<ConfigStoreEntity?>?>? {
        return createApi(Api::class.java)!!.of(getUrl("basic/config/store/batch"), getJsonBody(json))
    }

    /**
     * Both keys match the field names of ConfigStoreEntity, isAllowNoPhoneSale and
     * allowNoPhoneSaleTimes, so each requested key lines up with one field.
     */
    companion object {
        const val KEY_NO_PHONE_PERMISSION: String = "isAllowNoPhoneSale"
        const val KEY_NO_PHONE_COUNT: String = "allowNoPhoneSaleTimes"
    }
}
