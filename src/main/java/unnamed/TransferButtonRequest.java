/*
 * Sends a GET with no fields of its own and returns a Boolean response, which tells whether the
 * transfer order screen shows its button.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.QueryMap;
import retrofit2.http.GET;
import retrofit2.http.Url;
import java.util.Map;

/**
 * 获取调拨单是否展示按钮
 */
public class TransferButtonRequest extends BaseApiRequest<ObjectResponse<Boolean>> {


    public interface TransferButtonApi {

        @GET
        Observable<ObjectResponse<Boolean>> fetchTransferButton(@Url String url, @QueryMap Map<String, Object> queryMap);

    }

    @Override
    public Observable<ObjectResponse<Boolean>> build() {
        TransferButtonApi api = createApi(TransferButtonApi.class);
        return api.fetchTransferButton(getUrl("product/transfer/show/button"), getRequestMap());
    }


}
