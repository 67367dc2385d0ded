/*
 * Sets how a main product is split into smaller units, POSTing the product id, price and split
 * count through getJsonBody(). The reply is an ObjectResponse of Boolean.
 */
package unnamed;

import retrofit2.http.Body;
import retrofit2.http.Url;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.POST;

/**
 * 商品拆包规则
 */
public class UnpackRuleRequest extends BaseApiRequest<ObjectResponse<Boolean>> {

    @RequestField private int main_product_id;
    @RequestField private String price;
    /**
     * price and split_num arrive as Strings while the product id is an int; nothing here converts
     * or validates them.
     */
    @RequestField private String split_num;

    public UnpackRuleRequest(int productId, String price, String split_num) {
        this.main_product_id = productId;
        this.price = price;
        this.split_num = split_num;
    }

    @Override
    public Observable<ObjectResponse<Boolean>> build() {
        return createApi(UnpackRuleApi.class).request(getUrl("product/product/unpack/rule/v1"), getJsonBody());
    }

    public interface UnpackRuleApi {
        @POST Observable<ObjectResponse<Boolean>> request(@Url String url, @Body RequestBody body);
    }
}
