/*
 * Asks the server a second time for a payment's outcome, POSTing the local payment sequence
 * number, order number and request number through getJsonBody(). The reply uses
 * ContinueOrderEntity, the same type ContinueOrderRequest returns.
 */
package unnamed;

import okhttp3.RequestBody;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.ContinueOrderEntity;

/**
 * 二次确认支付结果
 */
public class ReconfirmPayRequest extends BaseApiRequest<ObjectResponse<ContinueOrderEntity>> {

    @RequestField private String local_pay_seq_no;
    @RequestField private String order_no;
    @RequestField private String request_no;

    public ReconfirmPayRequest(String payNo, String orderNo, String requestNo) {
        this.local_pay_seq_no = payNo;
        this.order_no = orderNo;
        this.request_no = requestNo;
    }

    @Override
    public Observable<ObjectResponse<ContinueOrderEntity>> build() {
        // Unlike PayStateRequest, this is a POST with a JSON body, not a GET with a query map.
        return createApi(ReconfirmPayApi.class).request(getUrl("order/pos/order/re"), getJsonBody());
    }

    public interface ReconfirmPayApi {
        @POST Observable<ObjectResponse<ContinueOrderEntity>> request(@Url String url, @Body RequestBody body);
    }
}
