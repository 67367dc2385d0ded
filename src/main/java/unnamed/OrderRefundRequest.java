/*
 * Submits a return for an order, either for the whole order or for listed products. The
 * constructor stores the full-refund flag, order number and RequestProduct list in @RequestField
 * fields. build() POSTs them through getJsonBody() to the refund path and expects an
 * OrderReturnEntity.
 */
package unnamed;

import okhttp3.RequestBody;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.OrderReturnEntity;
import com.zenvelix.product.data.entity.RequestProduct;

import java.util.List;

/**
 * 订单退货
 */
public class OrderRefundRequest extends BaseApiRequest<ObjectResponse<OrderReturnEntity>> {

    @RequestField private boolean full_refund;
    @RequestField private String order_no;
    @RequestField private List<RequestProduct> product_list;

    public OrderRefundRequest(boolean fullRefund, String orderNo, List<RequestProduct> list) {
        this.full_refund = fullRefund;
        this.order_no = orderNo;
        // The caller's list is stored by reference, not copied.
        this.product_list = list;
    }
    @Override
    public Observable<ObjectResponse<OrderReturnEntity>> build() {
        return createApi(OrderRefundApi.class).request(getUrl("order/order/refund"), getJsonBody());
    }

    public interface OrderRefundApi {
        @POST Observable<ObjectResponse<OrderReturnEntity>> request(@Url String url, @Body RequestBody body);
    }
}
