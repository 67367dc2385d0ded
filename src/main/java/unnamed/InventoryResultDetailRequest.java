/*
 * Fetches one page of the products listed in a stock-take result, filtered by result type.
 * getRequestMap() turns the annotated id, type_id and paging fields into query parameters, and
 * build() sends them as a GET through the nested Retrofit interface.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.Map;

/**
 * 描述：库存盘点总结详情
 */
public class InventoryResultDetailRequest extends BaseApiRequest<ListResponse<ProductEntity>> {
    @RequestField
    private String id;
    /**
     * 1：盘点数量等于0 2：盘盈 3：盘亏
     */
    @RequestField
    private int type_id;
    @RequestField
    private int page_no;
    @RequestField
    private int page_size;

    /**
     * typeId is expected to be one of the codes listed on type_id. It is stored unchecked, as are
     * the page values.
     */
    public InventoryResultDetailRequest(String id, int typeId, int pageNo, int pageSize) {
        this.id = id;
        this.type_id = typeId;
        this.page_no = pageNo;
        this.page_size = pageSize;
    }

    @Override
    public Observable<ListResponse<ProductEntity>> build() {
        InventoryResultDetailApi inventoryResultDetailApi = createApi(InventoryResultDetailApi.class);
        String url = getUrl("product/inventory/result/detail");
        Map<String, Object> params = getRequestMap();
        return inventoryResultDetailApi.fetch(url, params);
    }

    public interface InventoryResultDetailApi {
        @GET
        Observable<ListResponse<ProductEntity>> fetch(@Url String path, @QueryMap Map<String, Object> params);
    }
}
