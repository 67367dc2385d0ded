package com.zenvelix.common.data.api;

import com.zenvelix.common.data.entity.SloganEntity;

import java.util.Map;

import unnamed.ApiCall;
import unnamed.BaseApiRequest;
import unnamed.GET;
import unnamed.ObjectResponse;
import unnamed.Path;
import unnamed.QueryMap;

/**
 * Describe：登录标语API
 */

public class SloganApi extends BaseApiRequest<ObjectResponse<SloganEntity>> {
    /**
     * Loads the login screen switches held in SloganEntity.
     */
    @Override
    public ApiCall<ObjectResponse<SloganEntity>> build() {
        return createApi(Api.class).of(getUrl("users/app/user/login/slogan"), getRequestMap());
    }

    /**
     * Declared after build() but used the same way as the other request interfaces.
     */
    public interface Api {
        @GET
        ApiCall<ObjectResponse<SloganEntity>> of(@Path String path, @QueryMap Map<String, Object> map);
    }
}
