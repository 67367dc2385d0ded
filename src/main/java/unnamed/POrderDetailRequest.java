/*
 * Fetches the detail of one order by GET, with the order number placed in the URL path rather than
 * sent as a request field.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.OrderDetailEntity;

import java.util.Map;

/**
 * 订单详情
 */
public class POrderDetailRequest extends BaseApiRequest<ObjectResponse<OrderDetailEntity>> {

    private String orderNo;

    public POrderDetailRequest(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public Observable<ObjectResponse<OrderDetailEntity>> build() {
        return createApi(OrderDetailApi.class).request(getUrl("order/order-pospal/" + orderNo), getRequestMap());
    }


    public interface OrderDetailApi {
        @GET Observable<ObjectResponse<OrderDetailEntity>> request(@Url String url, @QueryMap Map<String, Object> map);
    }


}
