/*
 * Unpacks a product by POSTing a JSON body built from product_id. getJsonBody() serializes the
 * annotated field, and build() sends it through the nested interface, whose response is a single
 * object.
 */
package unnamed;

import retrofit2.http.Body;
import retrofit2.http.Url;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.POST;

import com.zenvelix.product.data.entity.SplitNumEntity;

/**
 * 描述：拆包 request
 */
public class ProductUnpackRequest extends BaseApiRequest<ObjectResponse<SplitNumEntity>> {
    @RequestField
    private int product_id;

    /**
     * The id is sent as an int. Zero or negative ids are passed through unchecked.
     */
    public ProductUnpackRequest(int product_id) {
        this.product_id = product_id;
    }

    @Override
    public Observable<ObjectResponse<SplitNumEntity>> build() {
        ProductUnpackApi productUnpackApi = createApi(ProductUnpackApi.class);
        String url = getUrl("product/product/unpack/v1");
        RequestBody body = getJsonBody();
        return productUnpackApi.submit(url, body);
    }

    public interface ProductUnpackApi {
        @POST
        Observable<ObjectResponse<SplitNumEntity>> submit(@Url String path, @Body RequestBody body);
    }
}
