/*
 * Confirms payment of an order by POSTing a JSON body. The constructor copies the order number,
 * local payment sequence number, payment way and auth code into the @RequestField fields. build()
 * then asks createApi for a Retrofit proxy of the nested interface and passes it the resolved
 * confirm path plus getJsonBody().
 */
package unnamed;

import okhttp3.RequestBody;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.AddOrderEntity;

public class ConfirmPayRequest extends BaseApiRequest<ObjectResponse<AddOrderEntity>> {

    @RequestField private String order_no;
    @RequestField private String local_pay_seq_no;
    @RequestField private int pay_way;
    /**
     * The one field in this request flagged includeEmpty = false; the other three keep the default
     * setting.
     */
    @RequestField(includeEmpty = false) private String pay_code;

    public ConfirmPayRequest(String orderNo, String payNo, int way, String authCode) {
        this.order_no = orderNo;
        this.local_pay_seq_no = payNo;
        this.pay_way = way;
        this.pay_code = authCode;
    }

    @Override
    public Observable<ObjectResponse<AddOrderEntity>> build() {
        return createApi(ConfirmPayApi.class).request(getUrl("order/pos/order/confirm/pay"), getJsonBody());
    }

    public interface ConfirmPayApi {
        @POST Observable<ObjectResponse<AddOrderEntity>> request(@Url String url, @Body RequestBody body);
    }
}
