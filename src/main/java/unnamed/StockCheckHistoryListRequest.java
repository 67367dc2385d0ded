/*
 * Fetches one page of stock-check history records with a GET call. getRequestMap() turns the page
 * number and page size fields into query parameters, and build() pairs them with the path through
 * the nested Retrofit interface.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.StockCheckHistoryEntity;

import java.util.Map;

/**
 * 描述：盘点记录 request
 */
public class StockCheckHistoryListRequest extends BaseApiRequest<ListResponse<StockCheckHistoryEntity>> {
    @RequestField
    private int page_no;
    @RequestField
    private int page_size;

    /**
     * The first argument is the page number and the second the page size. Both are stored without
     * validation.
     */
    public StockCheckHistoryListRequest(int pagerNo, int pageSize) {
        this.page_no = pagerNo;
        this.page_size = pageSize;
    }

    @Override
    public Observable<ListResponse<StockCheckHistoryEntity>> build() {
        StockCheckHistoryApi stockCheckHistoryApi = createApi(StockCheckHistoryApi.class);
        String url = getUrl("product/inventory/history/list");
        Map<String, Object> params = getRequestMap();
        return stockCheckHistoryApi.fetch(url, params);
    }

    public interface StockCheckHistoryApi {
        @GET
        Observable<ListResponse<StockCheckHistoryEntity>> fetch(@Url String path, @QueryMap Map<String, Object> params);
    }
}
