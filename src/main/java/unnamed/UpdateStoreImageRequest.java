/*
 * Updates a product's image for one store through a GET whose query map comes from
 * getRequestMap(), carrying the product id, store id and image URL.
 */
package unnamed;

import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import io.reactivex.Observable;
import retrofit2.http.GET;

import java.util.Map;

public class UpdateStoreImageRequest extends BaseApiRequest<ObjectResponse<Boolean>> {

    @RequestField private String product_id;
    @RequestField private Integer store_id;
    @RequestField private String store_img;


    public UpdateStoreImageRequest(String productId, int storeId, String url) {
        product_id = productId;
        // The int argument is autoboxed into the Integer field, so this constructor never leaves
        // store_id null.
        store_id = storeId;
        store_img = url;
    }

    @Override
    public Observable<ObjectResponse<Boolean>> build() {
        return createApi(UpdateStoreImageApi.class).request(getUrl("product/product/store/image/update"), getRequestMap());
    }

    public interface UpdateStoreImageApi {
        @GET Observable<ObjectResponse<Boolean>> request(@Url String url, @QueryMap Map<String,Object> params);
    }
}
