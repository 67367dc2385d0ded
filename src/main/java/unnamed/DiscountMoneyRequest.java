/*
 * Asks the server for the discount amount of one promotion applied to a product list: discount_id,
 * type and the products are posted as JSON to promote/promote/discount/money, and the answer is a
 * single discount_money value.
 */
package unnamed;

import okhttp3.RequestBody;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.RequestProduct;

import java.io.Serializable;
import java.util.List;

public class DiscountMoneyRequest extends BaseApiRequest<ObjectResponse<DiscountMoneyRequest.DiscountMoneyResult>> {

    @RequestField
    private String discount_id;

    /**
     * A primitive int here, whereas AddOrderRequest holds its type as a nullable Integer, so this
     * request can never omit type as null.
     */
    @RequestField
    private int type;

    /**
     * Stored by reference, so edits the caller makes before build() runs show up in the posted
     * body.
     */
    @RequestField
    private List<RequestProduct> product_list;

    public DiscountMoneyRequest(String discount_id, int type, List<RequestProduct> product_list) {
        this.discount_id = discount_id;
        this.type = type;
        this.product_list = product_list;
    }

    @Override
    public Observable<ObjectResponse<DiscountMoneyResult>> build() {
        return createApi(Api.class).post(getUrl("promote/promote/discount/money"), getJsonBody());
    }

    public interface Api {

        @POST
        Observable<ObjectResponse<DiscountMoneyResult>> post(@Url String url, @Body RequestBody body);
    }

    public static class DiscountMoneyResult implements Serializable {

        /**
         * Kept as a String, so no numeric parsing happens in this class.
         */
        public String discount_money;
    }
}
