/*
 * Fetches one product by id with a GET whose path ends in the product id.
 */
package unnamed;

import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import io.reactivex.Observable;
import retrofit2.http.GET;

import com.zenvelix.product.data.entity.ProductEntity;

import java.util.Map;

/**
 * 根据id查商品
 */
public class ProductDetailRequest extends BaseApiRequest<ObjectResponse<ProductEntity>> {

    private String productId;

    public ProductDetailRequest(String productId) {
        this.productId = productId;
    }

    @Override
    public Observable<ObjectResponse<ProductEntity>> build() {
        return createApi(ProductDetailApi.class).request(getUrl("product/product/" + productId), getRequestMap());
    }

    public interface ProductDetailApi {
        @GET Observable<ObjectResponse<ProductEntity>> request(@Url String url, @QueryMap Map<String, Object> map);
    }
}
