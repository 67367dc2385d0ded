/*
 * Looks up a single product from a scanned code with a GET. The lookup is narrowed by category
 * ids, stock flag, and discount type and id, and also sends the show-no-price flag. All six values
 * come from the constructor and go out through getRequestMap().
 */
package unnamed;

import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import io.reactivex.Observable;
import retrofit2.http.GET;

import com.zenvelix.product.data.entity.ProductEntity;

import java.util.Map;

/**
 * 扫码查询商品
 */
public class ProductScanRequest extends BaseApiRequest<ObjectResponse<ProductEntity>> {

    @RequestField private String product_code;
    /**
     * The four optional filters are flagged includeEmpty = false, unlike product_code and
     * show_no_price_product, which keep the default setting.
     */
    @RequestField(includeEmpty = false) private String category_ids;
    @RequestField(includeEmpty = false) private String stock_flag;
    @RequestField(includeEmpty = false) private String discount_type;
    @RequestField(includeEmpty = false) private String discount_id;
    @RequestField private int show_no_price_product;

    public ProductScanRequest(String code, String categoryIds, String stockFlag, String type, String id, int show) {
        product_code = code;
        category_ids = categoryIds;
        stock_flag = stockFlag;
        discount_type = type;
        discount_id = id;
        show_no_price_product = show;
    }

    @Override
    public Observable<ObjectResponse<ProductEntity>> build() {
        return createApi(ProductScanApi.class).request(getUrl("product/product/scan"), getRequestMap());
    }

    public interface ProductScanApi {
        @GET Observable<ObjectResponse<ProductEntity>> request(@Url String url, @QueryMap Map<String,Object> params);
    }
}
