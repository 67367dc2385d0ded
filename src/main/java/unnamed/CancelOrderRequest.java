/*
 * Cancels an order identified by its order number and local payment sequence number, posting both
 * as a JSON body and reading back a status object.
 */
package unnamed;

import okhttp3.RequestBody;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Url;
import java.io.Serializable;

/**
 * <pre>
 *     desc: 取消安心支付的订单
 * </pre>
 */
public class CancelOrderRequest extends BaseApiRequest<ObjectResponse<CancelOrderRequest.CancelOrderResult>> {

    /**
     * Takes the same two fields as CancelPayRequest; only the path and the result type differ.
     */
    @RequestField
    private String orderNo;

    @RequestField
    private String localPaySeqNo;

    public CancelOrderRequest(String orderNo, String localPaySeqNo) {
        this.orderNo = orderNo;
        this.localPaySeqNo = localPaySeqNo;
    }

    @Override
    public Observable<ObjectResponse<CancelOrderResult>> build() {
        return createApi(Api.class).post(getUrl("order/pos/order/order/cancel"), getJsonBody());
    }

    public interface Api {

        @POST
        Observable<ObjectResponse<CancelOrderResult>> post(@Url String url, @Body RequestBody body);
    }

    public static class CancelOrderResult implements Serializable {

        public int status;

        public boolean isSuccess() {
            // Only status 1 counts as success. Any other value, including the int default 0 when
            // status is never set, reads as failure.
            return status == 1;
        }
    }
}
