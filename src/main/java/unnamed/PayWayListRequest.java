/*
 * Loads the list of payment ways with a GET to the payway list path.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.PayTypeEntity;

import java.util.Map;

/**
 * 支付方式列表
 */
public class PayWayListRequest extends BaseApiRequest<ListResponse<PayTypeEntity>> {

    @Override
    public Observable<ListResponse<PayTypeEntity>> build() {
        // The class declares no fields, so the query map passed here holds only what the base
        // class's getRequestMap() supplies.
        return createApi(PayWayListApi.class).request(getUrl("order/pos/order/payway/list"), getRequestMap());
    }

    public interface PayWayListApi {
        @GET Observable<ListResponse<PayTypeEntity>> request(@Url String url, @QueryMap Map<String, Object> map);
    }

}
