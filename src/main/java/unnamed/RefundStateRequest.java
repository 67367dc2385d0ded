/*
 * Queries the state of an order's refund by GET, with the order number held in a @RequestField
 * field for getRequestMap() and the path left fixed.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.RefundOrderStateEntity;

import java.util.Map;

public class RefundStateRequest extends BaseApiRequest<ObjectResponse<RefundOrderStateEntity>> {

    @RequestField private String order_no;

    /**
     * The parameter shares the field's name, so the assignment below needs "this." to reach the
     * field.
     */
    public RefundStateRequest(String order_no) {
        this.order_no = order_no;
    }

    @Override
    public Observable<ObjectResponse<RefundOrderStateEntity>> build() {
        return createApi(RefundStateApi.class).request(getUrl("order/order/refund/state"), getRequestMap());
    }

    public interface RefundStateApi {
        @GET Observable<ObjectResponse<RefundOrderStateEntity>> request(@Url String url, @QueryMap Map<String, Object> map);
    }
}
