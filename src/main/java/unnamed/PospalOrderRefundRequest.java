/*
 * Submits a product return for an order on a second refund path, POSTing the order number and
 * RequestProduct list through getJsonBody(). Unlike OrderRefundRequest, it declares no full-refund
 * flag and takes its values straight from same-named constructor parameters.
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
public class PospalOrderRefundRequest extends BaseApiRequest<ObjectResponse<OrderReturnEntity>> {

    @RequestField private String order_no;
    @RequestField private List<RequestProduct> product_list;

    public PospalOrderRefundRequest(String order_no, List<RequestProduct> product_list) {
        this.order_no = order_no;
        // The product list is stored by reference, not copied.
        this.product_list = product_list;
    }

    @Override
    public Observable<ObjectResponse<OrderReturnEntity>> build() {
        return createApi(PospalOrderRefundApi.class).request(getUrl("order/order-pospal/refund"), getJsonBody());
    }

    public interface PospalOrderRefundApi {
        @POST Observable<ObjectResponse<OrderReturnEntity>> request(@Url String url, @Body RequestBody body);
    }
}
