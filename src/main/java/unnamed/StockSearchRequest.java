/*
 * Searches stocked products by keyword with a GET call, using query parameters built from the
 * annotated fields. The class has no constructor or setters that assign its fields.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.StockSearchEntity;

import java.util.Map;

/**
 * 描述：搜索库存商品 request
 */
public class StockSearchRequest extends BaseApiRequest<ListResponse<StockSearchEntity>> {
    @RequestField
    private String key_word;
    @RequestField
    private int page_no;
    @RequestField
    private int page_size;

    /**
     * Nothing in the class assigns the fields, so as shown key_word stays null and both page
     * values stay 0.
     */
    @Override
    public Observable<ListResponse<StockSearchEntity>> build() {
        StockSearchApi stockSearchApi = createApi(StockSearchApi.class);
        String url = getUrl("product/product/stock/list/search");
        Map<String, Object> params = getRequestMap();
        return stockSearchApi.fetch(url, params);
    }

    public interface StockSearchApi {
        @GET
        Observable<ListResponse<StockSearchEntity>> fetch(@Url String path, @QueryMap Map<String, Object> params);
    }
}
