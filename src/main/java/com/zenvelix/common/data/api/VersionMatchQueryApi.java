/*
 * Queries basic/version/ver/query for a VersionEntity. It sends app_type, which the constructor
 * sets once from DeviceInfo.
 */
package com.zenvelix.common.data.api;

import com.zenvelix.common.data.entity.VersionEntity;

import java.util.Map;

import io.reactivex.Observable;
import unnamed.BaseApiRequest;
import unnamed.DeviceInfo;
import retrofit2.http.GET;
import unnamed.ObjectResponse;
import retrofit2.http.Url;
import retrofit2.http.QueryMap;
import unnamed.RequestField;

/**
 * Describe：匹配版本API
 */

public class VersionMatchQueryApi extends BaseApiRequest<ObjectResponse<VersionEntity>> {

    @RequestField
    private String app_type;

    /**
     * app_type is "pos" when DeviceInfo.isPos() returns true and "pda_pos" otherwise. It is fixed
     * for the life of the instance, so a changed result needs a new instance.
     */
    public VersionMatchQueryApi() {
        if (DeviceInfo.isPos()) {
            app_type = "pos";
        } else {
            app_type = "pda_pos";
        }
    }

    @Override
    public Observable<ObjectResponse<VersionEntity>> build() {
        return createApi(Api.class).of(getUrl("basic/version/ver/query"), getRequestMap());
    }

    public interface Api {
        @GET
        Observable<ObjectResponse<VersionEntity>> of(@Url String path, @QueryMap Map<String, Object> map);
    }
}
