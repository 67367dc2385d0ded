package com.zenvelix.common.data.api;

import com.zenvelix.common.data.entity.CommonConfigEntity;

import java.util.Map;

import unnamed.ApiCall;
import unnamed.BaseApiRequest;
import unnamed.GET;
import unnamed.ObjectResponse;
import unnamed.Path;
import unnamed.QueryMap;

/**
 * Describe：公共配置API
 */
public class CommonConfigApi extends BaseApiRequest<ObjectResponse<CommonConfigEntity>> {

    /**
     * No request fields are declared, so the query map holds only what the base request adds
     * itself.
     */
    public interface Api {
        @GET
        ApiCall<ObjectResponse<CommonConfigEntity>> of(@Path String path, @QueryMap Map<String, Object> map);
    }

    /**
     * Fetches the shared settings described by CommonConfigEntity.
     */
    @Override
    public ApiCall<ObjectResponse<CommonConfigEntity>> build() {
        return createApi(Api.class).of(getUrl("basic/app/generic"), getRequestMap());
    }

}
