/*
 * Sends a GET to the path getUrl builds from an empty string, with the request map as query
 * parameters, and returns the untyped response.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

public class RootUrlRequest extends BaseApiRequest<ObjectResponse<Object>> {


    public interface RootUrlApi {

        @GET
        Observable<ObjectResponse<Object>> fetchRootUrl(@Url String url, @QueryMap Map<String, Object> queryMap);

    }

    @Override
    public Observable<ObjectResponse<Object>> build() {
        RootUrlApi api = createApi(RootUrlApi.class);
        return api.fetchRootUrl(getUrl(""), getRequestMap());
    }


}
