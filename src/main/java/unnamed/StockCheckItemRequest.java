/*
 * Fetches one page of product details for a single stock-check record with a GET call.
 * getRequestMap() turns the page number, page size, record id and type into query parameters, and
 * build() sends them through the nested Retrofit interface.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.StockCheckProductDetailsEntity;

import java.util.Map;

/**
 * 描述：盘点记录详情 request
 */
public class StockCheckItemRequest extends BaseApiRequest<ListResponse<StockCheckProductDetailsEntity>> {
    @RequestField
    private int page_no;
    @RequestField
    private int page_size;
    @RequestField
    private String id;

    @RequestField
    private String type;



    /**
     * orderId is stored in the field named id, so the query parameter sent is id, not an order
     * key. The type string is passed through unchecked.
     */
    public StockCheckItemRequest(int pagerNo, int pageSize, String orderId,String type) {
        this.page_no = pagerNo;
        this.page_size = pageSize;
        this.id = orderId;
        this.type = type;
    }

    @Override
    public Observable<ListResponse<StockCheckProductDetailsEntity>> build() {
        StockCheckItemApi stockCheckItemApi = createApi(StockCheckItemApi.class);
        String url = getUrl("product/inventory/history/item");
        Map<String, Object> params = getRequestMap();
        return stockCheckItemApi.fetch(url, params);
    }

    public interface StockCheckItemApi {
        @GET
        Observable<ListResponse<StockCheckProductDetailsEntity>> fetch(@Url String path, @QueryMap Map<String, Object> params);
    }
}
