/*
 * Requests a list of AdEntity items by GET from basic/scenepicturelocationinfo/show/. The address
 * comes from getUrl and the query from getRequestMap. The location given to the constructor is
 * kept in a @RequestField field.
 */
package com.zenvelix.common.data.api;

import com.zenvelix.common.data.entity.AdEntity;

import java.util.Map;

import io.reactivex.Observable;
import unnamed.BaseApiRequest;
import retrofit2.http.GET;
import unnamed.ListResponse;
import retrofit2.http.Url;
import retrofit2.http.QueryMap;
import unnamed.RequestField;

/**
 * Describe：广告API
 */
public class AdApi extends BaseApiRequest<ListResponse<AdEntity>> {

    @RequestField
    private String location;

    public AdApi(String location) {
        this.location = location;
    }

    public interface Api {
        @GET
        Observable<ListResponse<AdEntity>> of(@Url String path, @QueryMap Map<String, Object> map);
    }

    @Override
    public Observable<ListResponse<AdEntity>> build() {
        return createApi(Api.class).of(getUrl("basic/scenepicturelocationinfo/show/"), getRequestMap());
    }

}
