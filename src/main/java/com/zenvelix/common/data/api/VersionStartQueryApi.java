/*
 * Fetches a VersionEntity by GET from basic/version/start/query, with no fields beyond those
 * getRequestMap supplies.
 */
package com.zenvelix.common.data.api;

import com.zenvelix.common.data.entity.VersionEntity;

import java.util.Map;

import io.reactivex.Observable;
import unnamed.BaseApiRequest;
import retrofit2.http.GET;
import unnamed.ObjectResponse;
import retrofit2.http.Url;
import retrofit2.http.QueryMap;

public class VersionStartQueryApi extends BaseApiRequest<ObjectResponse<VersionEntity>> {

    @Override
    public Observable<ObjectResponse<VersionEntity>> build() {
        // Unlike the ver/query request, this class declares no app_type field, so the two calls
        // carry different fields.
        return createApi(Api.class).of(getUrl("basic/version/start/query"), getRequestMap());
    }

    public interface Api {
        @GET
        Observable<ObjectResponse<VersionEntity>> of(@Url String path, @QueryMap Map<String, Object> map);
    }
}
