/*
 * Queries the payment result of an order with a GET whose query map comes from getRequestMap().
 * The request is built on the order number and, optionally, the payment order number. The result
 * is read as an AddOrderEntity, the same type the confirm-pay call returns.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.AddOrderEntity;

import java.util.Map;

/**
 * 查询支付结果
 */
public class PayStateRequest extends BaseApiRequest<ObjectResponse<AddOrderEntity>> {

    @RequestField private String order_no;
    @RequestField(includeEmpty = false) private String pay_order_no;

    public PayStateRequest(String orderNo, String payOrderNo) {
        this.order_no = orderNo;
        this.pay_order_no = payOrderNo;
    }

    @Override
    public Observable<ObjectResponse<AddOrderEntity>> build() {
        return createApi(PayStateApi.class).request(getUrl("order/pos/order/pay/state"), getRequestMap());
    }

    public interface PayStateApi {
        @GET Observable<ObjectResponse<AddOrderEntity>> request(@Url String url, @QueryMap Map<String, Object> map);
    }
}
