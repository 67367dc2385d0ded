/*
 * Looks up product information for a scanned product code with a GET to
 * product/product/scan/for/new, returning an AddProductScanEntity.
 */
package unnamed;

import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import io.reactivex.Observable;
import retrofit2.http.GET;

import com.zenvelix.product.data.entity.AddProductScanEntity;

import java.util.Map;

/**
 * <pre>
 *     desc: 首页相册获取商品信息
 * </pre>
 */
public class ProductScanForNewRequest extends BaseApiRequest<ObjectResponse<AddProductScanEntity>> {

    /**
     * Reaches the server through the query map built by getRequestMap; the code is passed as
     * given, without trimming or checks.
     */
    @RequestField
    private String product_code;

    public ProductScanForNewRequest(String product_code) {
        this.product_code = product_code;
    }

    @Override
    public Observable<ObjectResponse<AddProductScanEntity>> build() {
        // @QueryMap places the map entries in the URL, and the GET sends no body.
        return createApi(Api.class).get(getUrl("product/product/scan/for/new"), getRequestMap());
    }

    public interface Api {

        @GET
        Observable<ObjectResponse<AddProductScanEntity>> get(@Url String url, @QueryMap Map<String, Object> map);
    }
}
