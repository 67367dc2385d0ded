package com.zenvelix.common.data.api;

import com.zenvelix.common.data.entity.VersionEntity;

import java.util.Map;

import unnamed.ApiCall;
import unnamed.BaseApiRequest;
import unnamed.DeviceInfo;
import unnamed.GET;
import unnamed.ObjectResponse;
import unnamed.Path;
import unnamed.QueryMap;
import unnamed.RequestField;

/**
 * Describe：匹配版本API
 */

public class VersionMatchQueryApi extends BaseApiRequest<ObjectResponse<VersionEntity>> {

    /**
     * Filled in by the constructor and sent as a query parameter named app_type.
     */
    @RequestField
    private String app_type;

    /**
     * Picks the app type from the device kind, so one build serves both hardware kinds: "pos" on a
     * POS device, otherwise "pda_pos".
     */
    public VersionMatchQueryApi() {
        if (DeviceInfo.isPos()) {
            app_type = "pos";
        } else {
            app_type = "pda_pos";
        }
    }

    /**
     * Returns the VersionEntity that matches the app_type sent.
     */
    @Override
    public ApiCall<ObjectResponse<VersionEntity>> build() {
        return createApi(Api.class).of(getUrl("basic/version/ver/query"), getRequestMap());
    }

    public interface Api {
        @GET
        ApiCall<ObjectResponse<VersionEntity>> of(@Path String path, @QueryMap Map<String, Object> map);
    }
}
