/*
 * Asks the server to resume checkout of an existing order. The order number and request number go
 * into @RequestField fields, and build() POSTs them through getJsonBody() to the again path,
 * expecting one ContinueOrderEntity wrapped in ObjectResponse.
 */
package unnamed;

import okhttp3.RequestBody;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.ContinueOrderEntity;

/**
 * 续接收银
 */
public class ContinueOrderRequest extends BaseApiRequest<ObjectResponse<ContinueOrderEntity>> {

    @RequestField private String order_no;
    @RequestField private String request_no;

    public ContinueOrderRequest(String orderNo, String requestNo) {
        this.order_no = orderNo;
        this.request_no = requestNo;
    }

    @Override
    public Observable<ObjectResponse<ContinueOrderEntity>> build() {
        return createApi(ContinueOrderApi.class).request(getUrl("order/pos/order/again"), getJsonBody());
    }

    public interface ContinueOrderApi {
        @POST Observable<ObjectResponse<ContinueOrderEntity>> request(@Url String url, @Body RequestBody body);
    }
}
