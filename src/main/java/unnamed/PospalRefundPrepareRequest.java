/*
 * Asks the server to price a planned return before it is submitted. The order number and
 * RequestProduct list are POSTed through getJsonBody(), and the reply is an ObjectResponse
 * wrapping the nested result type.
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

/**
 * 退货准备，返回退款金额
 */
public class PospalRefundPrepareRequest extends BaseApiRequest<ObjectResponse<PospalRefundPrepareRequest.PospalRefundPrepareResult>> {

    @RequestField private String order_no;
    @RequestField private List<RequestProduct> product_list;

    public PospalRefundPrepareRequest(String orderNo, List<RequestProduct> list) {
        this.order_no = orderNo;
        this.product_list = list;
    }
    @Override
    public Observable<ObjectResponse<PospalRefundPrepareResult>> build() {
        return createApi(PospalRefundPrepareApi.class).request(getUrl("order/order-pospal/refund/prepare"), getJsonBody());
    }

    public interface PospalRefundPrepareApi {
        @POST Observable<ObjectResponse<PospalRefundPrepareResult>> request(@Url String url, @Body RequestBody body);
    }

    /**
     * Nested response type named in the class's generic signature. It is Serializable, and amount
     * is kept as a String rather than a number, so any parsing is left to the code that reads it.
     */
    public static class PospalRefundPrepareResult implements Serializable {
        public String amount;
    }
}
