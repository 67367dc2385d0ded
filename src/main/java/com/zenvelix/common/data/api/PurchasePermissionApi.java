package com.zenvelix.common.data.api;

import java.util.Map;

import unnamed.ApiCall;
import unnamed.BaseApiRequest;
import unnamed.GET;
import unnamed.ObjectResponse;
import unnamed.Path;
import unnamed.QueryMap;

public class PurchasePermissionApi extends BaseApiRequest<ObjectResponse<Object>> {

    /**
     * The response body is untyped, so callers only read the shared response fields.
     */
    public interface Api {
        @GET
        ApiCall<ObjectResponse<Object>> of(@Path String path, @QueryMap Map<String, Object> map);
    }

    /**
     * Takes no parameters, so the answer depends only on the caller's identity.
     */
    @Override
    public ApiCall<ObjectResponse<Object>> build() {
        return createApi(Api.class).of(getUrl("product/purchase/permission/manual/purchase/entry"), getRequestMap());
    }

}
