/*
 * Changes a product's price by POSTing the product id and new price as JSON from getJsonBody().
 * The reply is read as ObjectResponse of Object, so no typed payload is expected.
 */
package unnamed;

import retrofit2.http.Body;
import retrofit2.http.Url;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.POST;

/**
 * 更新商品价格
 */
public class ProductPriceUpdateRequest extends BaseApiRequest<ObjectResponse<Object>> {

    @RequestField private String product_id;
    /**
     * The price stays a String, so no rounding or parsing happens here.
     */
    @RequestField private String price;

    public ProductPriceUpdateRequest(String productId, String price) {
        this.product_id = productId;
        this.price = price;
    }

    @Override
    public Observable<ObjectResponse<Object>> build() {
        return createApi(ProductPriceUpdateApi.class).request(getUrl("product/product/update"), getJsonBody());
    }

    public interface ProductPriceUpdateApi {
        @POST Observable<ObjectResponse<Object>> request(@Url String url, @Body RequestBody body);
    }
}
