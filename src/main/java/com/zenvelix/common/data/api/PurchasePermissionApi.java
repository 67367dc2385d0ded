/*
 * Calls product/purchase/permission/manual/purchase/entry by GET and types the payload as a plain
 * Object inside ObjectResponse, so callers get no typed body.
 */
package com.zenvelix.common.data.api;

import java.util.Map;

import io.reactivex.Observable;
import unnamed.BaseApiRequest;
import retrofit2.http.GET;
import unnamed.ObjectResponse;
import retrofit2.http.Url;
import retrofit2.http.QueryMap;

public class PurchasePermissionApi extends BaseApiRequest<ObjectResponse<Object>> {

    public interface Api {
        @GET
        Observable<ObjectResponse<Object>> of(@Url String path, @QueryMap Map<String, Object> map);
    }

    @Override
    public Observable<ObjectResponse<Object>> build() {
        // Sends only what getRequestMap returns, because this class adds no fields.
        return createApi(Api.class).of(getUrl("product/purchase/permission/manual/purchase/entry"), getRequestMap());
    }

}
