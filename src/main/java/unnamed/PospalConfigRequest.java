/*
 * Sends a GET with no fields of its own for an order configuration, using whatever getRequestMap
 * yields as query parameters. The response data is typed as Object, so callers must read it
 * themselves.
 */
package unnamed;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 获取pospal订单配置
 */
public class PospalConfigRequest extends BaseApiRequest<ObjectResponse<Object>> {


    public interface PospalConfigApi {

        @GET
        Observable<ObjectResponse<Object>> fetchPospalConfig(@Url String url, @QueryMap Map<String, Object> queryMap);

    }

    @Override
    public Observable<ObjectResponse<Object>> build() {
        PospalConfigApi api = createApi(PospalConfigApi.class);
        return api.fetchPospalConfig(getUrl("order/pos/order-pospal/config"), getRequestMap());
    }


}
