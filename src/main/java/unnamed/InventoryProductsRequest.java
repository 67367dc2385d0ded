/*
 * Fetches one page of products in a category with a GET call. getRequestMap() turns the three
 * annotated fields into query parameters, and build() pairs them with the path through a Retrofit
 * interface whose @Url argument supplies the address.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.ProductEntity;

import java.util.Map;

/**
 * 描述：库存盘点类型 详情 request
 */
public class InventoryProductsRequest extends BaseApiRequest<ListResponse<ProductEntity>> {
    @RequestField
    private String category_id;
    @RequestField
    private int page_no;
    @RequestField
    private int page_size;

    /**
     * All three values are stored as given. Nothing here checks the page number or page size
     * against any range.
     */
    public InventoryProductsRequest(String categoryId, int pageNo, int pageSize) {
        this.category_id = categoryId;
        this.page_no = pageNo;
        this.page_size = pageSize;
    }

    @Override
    public Observable<ListResponse<ProductEntity>> build() {
        InventoryProductsApi inventoryProductsApi = createApi(InventoryProductsApi.class);
        String url = getUrl("product/inventory/products");
        Map<String, Object> params = getRequestMap();
        return inventoryProductsApi.fetch(url, params);
    }

    public interface InventoryProductsApi {
        @GET
        Observable<ListResponse<ProductEntity>> fetch(@Url String path, @QueryMap Map<String, Object> params);
    }
}
