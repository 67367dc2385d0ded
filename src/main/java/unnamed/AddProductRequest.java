/*
 * Posts one product record to product/product/add/product as a JSON body built from five annotated
 * fields, and yields the resulting ProductEntity wrapped in an ObjectResponse.
 */
package unnamed;

import retrofit2.http.Body;
import retrofit2.http.Url;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.POST;

import com.zenvelix.product.data.entity.ProductEntity;

/**
 * <pre>
 *     desc: 商品落库
 * </pre>
 */
public class AddProductRequest extends BaseApiRequest<ObjectResponse<ProductEntity>> {

    /**
     * Every field, including the prices and the split count, is held as a String, so numbers reach
     * this class already formatted and are not parsed or checked here.
     */
    @RequestField
    private String product_code;

    @RequestField
    private String price;

    @RequestField
    private String store_img;


    @RequestField
    private String single_price;

    @RequestField
    private String split_num;

    public AddProductRequest(String product_code, String price, String store_img, String single_price, String split_num) {
        this.product_code = product_code;
        this.price = price;
        this.store_img = store_img;
        this.single_price = single_price;
        this.split_num = split_num;
    }

    @Override
    public Observable<ObjectResponse<ProductEntity>> build() {
        // The relative path goes through getUrl, and the result is used as the request URL through
        // Retrofit's @Url parameter.
        return createApi(Api.class).post(getUrl("product/product/add/product"), getJsonBody());
    }

    public interface Api {

        @POST
        Observable<ObjectResponse<ProductEntity>> post(@Url String url, @Body RequestBody body);
    }
}
