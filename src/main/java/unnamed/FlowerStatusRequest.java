/*
 * Looks up a status for one order by appending its id to the GET path
 * order/pos/order/flower/status/, and isSendFlower() turns the numeric status into a flag.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import java.io.Serializable;
import java.util.Map;

/**
 * <pre>
 *     desc: 轮询订单发花状态
 * </pre>
 */
public class FlowerStatusRequest extends BaseApiRequest<ObjectResponse<FlowerStatusRequest.FlowerStatusResult>> {

    private String orderId;

    public FlowerStatusRequest(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public Observable<ObjectResponse<FlowerStatusResult>> build() {
        // The id is concatenated into the path as-is; a null id puts the text null into the URL.
        return createApi(Api.class).get(getUrl("order/pos/order/flower/status/" + orderId), getRequestMap());
    }

    public interface Api {

        @GET
        Observable<ObjectResponse<FlowerStatusResult>> get(@Url String url, @QueryMap Map<String, Object> map);
    }

    public static class FlowerStatusResult implements Serializable {

        public int status;

        public boolean isSendFlower() {
            // True only for status 1; the int default 0 and every other value give false.
            return status == 1;
        }
    }
}
