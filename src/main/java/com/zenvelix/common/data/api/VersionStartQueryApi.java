package com.zenvelix.common.data.api;

import com.zenvelix.common.data.entity.VersionEntity;

import java.util.Map;

import unnamed.ApiCall;
import unnamed.BaseApiRequest;
import unnamed.GET;
import unnamed.ObjectResponse;
import unnamed.Path;
import unnamed.QueryMap;

public class VersionStartQueryApi extends BaseApiRequest<ObjectResponse<VersionEntity>> {

    /**
     * Sends no fields of its own; the result is read as a VersionEntity.
     */
    @Override
    public ApiCall<ObjectResponse<VersionEntity>> build() {
        return createApi(Api.class).of(getUrl("basic/version/start/query"), getRequestMap());
    }

    public interface Api {
        @GET
        ApiCall<ObjectResponse<VersionEntity>> of(@Path String path, @QueryMap Map<String, Object> map);
    }
}
