/*
 * Sends a GET to users/app/user/auth/check with the key held by this instance, and receives a
 * BaseGenericResp whose body is a PermissionEntity.
 */
package com.zenvelix.common.data.api;

import com.zenvelix.common.data.entity.BaseGenericResp;
import com.zenvelix.common.data.entity.PermissionEntity;

import java.util.Map;

import io.reactivex.Observable;
import unnamed.BaseApiRequest;
import retrofit2.http.GET;
import retrofit2.http.Url;
import retrofit2.http.QueryMap;
import unnamed.RequestField;

public class CheckPermissionApi extends BaseApiRequest<BaseGenericResp<PermissionEntity>> {

    @RequestField
    private String key;

    public CheckPermissionApi(String key) {
        this.key = key;
    }

    public interface Api {
        @GET
        Observable<BaseGenericResp<PermissionEntity>> of(@Url String path, @QueryMap Map<String, Object> map);
    }

    @Override
    public Observable<BaseGenericResp<PermissionEntity>> build() {
        // The path is passed through getUrl before it reaches the @Url parameter, and the query
        // comes from getRequestMap.
        return createApi(Api.class).of(getUrl("users/app/user/auth/check"), getRequestMap());
    }
}
