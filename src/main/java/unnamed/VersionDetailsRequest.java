/*
 * Fetches one version record by id with a GET. The id field goes as a query parameter through
 * getRequestMap, and the result is parsed as a VersionEntity.
 */
package unnamed;

import com.zenvelix.common.data.entity.VersionEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 版本详情
 */
public class VersionDetailsRequest extends BaseApiRequest<ObjectResponse<VersionEntity>> {


    @RequestField
    private String id;

    public VersionDetailsRequest(String id) {
        this.id = id;
    }

    public interface VersionDetailsApi {

        @GET
        Observable<ObjectResponse<VersionEntity>> fetchVersionDetails(@Url String url, @QueryMap Map<String, Object> queryMap);

    }

    @Override
    public Observable<ObjectResponse<VersionEntity>> build() {
        VersionDetailsApi api = createApi(VersionDetailsApi.class);
        // Nothing is fetched until the Observable is subscribed.
        return api.fetchVersionDetails(getUrl("basic/version/details/query"), getRequestMap());
    }


}
