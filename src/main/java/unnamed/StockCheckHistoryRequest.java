/*
 * Fetches a stock-check history record by GET to a fixed path, identified by an id held in a
 * @RequestField field for getRequestMap(). The reply is one StockCheckHistoryEntity.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.StockCheckHistoryEntity;

import java.util.Map;

public class StockCheckHistoryRequest extends BaseApiRequest<ObjectResponse<StockCheckHistoryEntity>> {

    /**
     * A String id, copied as given; null or empty values are not rejected here.
     */
    @RequestField private String id;

    public StockCheckHistoryRequest(String id) {
        this.id = id;
    }

    @Override
    public Observable<ObjectResponse<StockCheckHistoryEntity>> build() {
        return createApi(StockCheckHistoryApi.class).request(getUrl("product/inventory/history/main"), getRequestMap());
    }

    public interface StockCheckHistoryApi {
        @GET Observable<ObjectResponse<StockCheckHistoryEntity>> request(@Url String url, @QueryMap Map<String, Object> map);
    }
}
