/*
 * Loads one order's details with a GET to order/order/ followed by the order id, returning an
 * OrderDetailEntity.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.OrderDetailEntity;

import java.util.Map;

/**
 * <pre>
 *     desc: pos订单详情
 * </pre>
 */
public class OrderDetailRequest extends BaseApiRequest<ObjectResponse<OrderDetailEntity>> {

    private String orderId;

    public OrderDetailRequest(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public Observable<ObjectResponse<OrderDetailEntity>> build() {
        // As in FlowerStatusRequest, the id is part of the path, and this class annotates no
        // fields that would add to the query map.
        return createApi(Api.class).get(getUrl("order/order/" + orderId), getRequestMap());
    }

    public interface Api {

        @GET
        Observable<ObjectResponse<OrderDetailEntity>> get(@Url String url, @QueryMap Map<String, Object> map);
    }
}
