/*
 * Fetches the full stock list with a GET to product/product/stock/list/all; the response is typed
 * as a list of CategoryEntity, the same element type CategoryListRequest uses.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.CategoryEntity;

import java.util.Map;

/**
 * <pre>
 *     desc: 获取所有商品
 * </pre>
 */
public class StockListAllRequest extends BaseApiRequest<ListResponse<CategoryEntity>> {

    @Override
    public Observable<ListResponse<CategoryEntity>> build() {
        // The class declares no fields, so nothing of its own is added to the query map.
        return createApi(Api.class).get(getUrl("product/product/stock/list/all"), getRequestMap());
    }

    public interface Api {

        @GET
        Observable<ListResponse<CategoryEntity>> get(@Url String url, @QueryMap Map<String, Object> map);
    }
}
