/*
 * Cancels the payment step of an order, posting the order number and local pay sequence number as
 * JSON to order/pos/order/order/cancel/pay, with a result that carries a status and a failure
 * message.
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
 *     desc: 取消安心支付的支付
 * </pre>
 */
public class CancelPayRequest extends BaseApiRequest<ObjectResponse<CancelPayRequest.CancelPayResult>> {
    @RequestField
    private String orderNo;
    @RequestField
    private String localPaySeqNo;

    public CancelPayRequest(String orderNo, String localPaySeqNo) {
        this.orderNo = orderNo;
        this.localPaySeqNo = localPaySeqNo;
    }

    @Override
    public Observable<ObjectResponse<CancelPayResult>> build() {
        // This path extends the order-cancel path of CancelOrderRequest with /pay, so the two
        // requests are easy to confuse when editing.
        return createApi(Api.class).post(getUrl("order/pos/order/order/cancel/pay"), getJsonBody());
    }

    public interface Api {

        @POST
        Observable<ObjectResponse<CancelPayResult>> post(@Url String url, @Body RequestBody body);
    }

    public static class CancelPayResult implements Serializable {

        public int status;

        /**
         * Filled in alongside status; isSuccess() does not look at it.
         */
        public String failMsg;

        public boolean isSuccess() {
            // Follows the same rule as CancelOrderResult: exactly 1 is success, and everything
            // else, including the default 0, is failure.
            return status == 1;
        }
    }
}
