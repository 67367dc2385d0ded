/*
 * Prices a planned return before it is submitted by POSTing the order number and RequestProduct
 * list through getJsonBody(). It mirrors PospalRefundPrepareRequest but uses its own path and its
 * own nested result type.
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
public class RefundPrepareRequest extends BaseApiRequest<ObjectResponse<RefundPrepareRequest.RefundPrepareResult>> {

    @RequestField private String order_no;
    @RequestField private List<RequestProduct> product_list;

    public RefundPrepareRequest(String orderNo, List<RequestProduct> list) {
        this.order_no = orderNo;
        this.product_list = list;
    }
    @Override
    public Observable<ObjectResponse<RefundPrepareResult>> build() {
        return createApi(RefundPrepareApi.class).request(getUrl("order/order/refund/prepare"), getJsonBody());
    }

    public interface RefundPrepareApi {
        @POST Observable<ObjectResponse<RefundPrepareResult>> request(@Url String url, @Body RequestBody body);
    }

    /**
     * amount stays a String in this type, leaving any numeric parsing to the code that reads it.
     */
    public static class RefundPrepareResult implements Serializable {
        public String amount;
    }
}
