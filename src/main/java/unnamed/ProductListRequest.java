/*
 * Fetches one page of products in a category by GET, sending the category id, page number, page
 * size and a show-no-price flag through getRequestMap().
 */
package unnamed;

import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import io.reactivex.Observable;
import retrofit2.http.GET;

import com.zenvelix.product.data.entity.ProductEntity;

import java.util.Map;

/**
 * 商品列表，分页
 */
public class ProductListRequest extends BaseApiRequest<ListResponse<ProductEntity>> {

    @RequestField private String category_id;
    @RequestField private int page_no;
    @RequestField private int page_size;
    /**
     * Stored as an int rather than a boolean. The constructor copies whatever value it is given,
     * so the allowed values are not enforced here.
     */
    @RequestField private int show_no_price_product;

    public ProductListRequest(String cateId, int page, int size, int show) {
        category_id = cateId;
        page_no = page;
        page_size = size;
        show_no_price_product = show;
    }

    @Override
    public Observable<ListResponse<ProductEntity>> build() {
        return createApi(ProductListApi.class).request(getUrl("product/product/list"), getRequestMap());
    }

    public interface ProductListApi {
        @GET Observable<ListResponse<ProductEntity>> request(@Url String url, @QueryMap Map<String, Object> map);
    }
}
