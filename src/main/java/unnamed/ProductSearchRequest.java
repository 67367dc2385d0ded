/*
 * Searches products by keyword and returns one page of results. The constructor fills six
 * @RequestField fields, including optional category and stock filters and a show-no-price flag.
 * build() sends them as GET query parameters from getRequestMap() to the list search path.
 */
package unnamed;

import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import io.reactivex.Observable;
import retrofit2.http.GET;

import com.zenvelix.product.data.entity.ProductEntity;

import java.util.Map;

public class ProductSearchRequest extends BaseApiRequest<ListResponse<ProductEntity>> {

    @RequestField private String key_word;
    @RequestField private int page_no;
    @RequestField private int page_size;
    /**
     * Only these two filters carry includeEmpty = false; the keyword, paging fields and
     * show-no-price flag use the default setting.
     */
    @RequestField(includeEmpty = false) private String category_ids;
    @RequestField(includeEmpty = false) private String stock_flag;
    @RequestField private int show_no_price_product;

    public ProductSearchRequest(String keyWord, int pageNum, int pageSize, String cateIds, String stockFlag, int showZeroPrice) {
        this.key_word = keyWord;
        this.page_no = pageNum;
        this.page_size = pageSize;
        this.category_ids = cateIds;
        this.stock_flag = stockFlag;
        this.show_no_price_product = showZeroPrice;
    }

    @Override
    public Observable<ListResponse<ProductEntity>> build() {
        return createApi(ProductSearchApi.class).request(getUrl("product/product/list/search"), getRequestMap());
    }

    public interface ProductSearchApi {
        @GET Observable<ListResponse<ProductEntity>> request(@Url String url, @QueryMap Map<String, Object> map);
    }

}
