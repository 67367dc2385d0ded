/*
 * Fetches a SloganEntity, which holds phone and scan login switches, by GET from
 * users/app/user/login/slogan.
 */
package com.zenvelix.common.data.api;

import com.zenvelix.common.data.entity.SloganEntity;

import java.util.Map;

import io.reactivex.Observable;
import unnamed.BaseApiRequest;
import retrofit2.http.GET;
import unnamed.ObjectResponse;
import retrofit2.http.Url;
import retrofit2.http.QueryMap;

/**
 * Describe：登录标语API
 */

public class SloganApi extends BaseApiRequest<ObjectResponse<SloganEntity>> {
    @Override
    public Observable<ObjectResponse<SloganEntity>> build() {
        // No request fields are declared here, so the query comes only from getRequestMap.
        return createApi(Api.class).of(getUrl("users/app/user/login/slogan"), getRequestMap());
    }

    public interface Api {
        @GET
        Observable<ObjectResponse<SloganEntity>> of(@Url String path, @QueryMap Map<String, Object> map);
    }
}
