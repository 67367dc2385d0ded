/*
 * Loads the common configuration, a CommonConfigEntity wrapped in ObjectResponse, with a GET to
 * basic/app/generic.
 */
package com.zenvelix.common.data.api;

import com.zenvelix.common.data.entity.CommonConfigEntity;

import java.util.Map;

import io.reactivex.Observable;
import unnamed.BaseApiRequest;
import retrofit2.http.GET;
import unnamed.ObjectResponse;
import retrofit2.http.Url;
import retrofit2.http.QueryMap;

/**
 * Describe：公共配置API
 */
public class CommonConfigApi extends BaseApiRequest<ObjectResponse<CommonConfigEntity>> {

    public interface Api {
        @GET
        Observable<ObjectResponse<CommonConfigEntity>> of(@Url String path, @QueryMap Map<String, Object> map);
    }

    @Override
    public Observable<ObjectResponse<CommonConfigEntity>> build() {
        // The class declares no fields of its own, so the query map holds only what getRequestMap
        // supplies from the base class.
        return createApi(Api.class).of(getUrl("basic/app/generic"), getRequestMap());
    }

}
