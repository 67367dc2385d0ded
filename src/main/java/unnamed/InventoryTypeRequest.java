/*
 * Fetches the stock-take type as a single object rather than a list, using a GET call. The class
 * declares no request fields, so it contributes nothing of its own to the query map from
 * getRequestMap().
 */
package unnamed;

import com.zenvelix.account.data.entity.TakeStockTypeEntity;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import java.util.Map;

/**
 * 描述：库存类型
 */
public class InventoryTypeRequest extends BaseApiRequest<ObjectResponse<TakeStockTypeEntity>> {
    @Override
    public Observable<ObjectResponse<TakeStockTypeEntity>> build() {
        InventoryTypeApi inventoryTypeApi = createApi(InventoryTypeApi.class);
        String url = getUrl("product/inventory/type");
        Map<String, Object> params = getRequestMap();
        return inventoryTypeApi.fetch(url, params);
    }

    public interface InventoryTypeApi {
        @GET
        Observable<ObjectResponse<TakeStockTypeEntity>> fetch(@Url String path, @QueryMap Map<String, Object> params);
    }
}
