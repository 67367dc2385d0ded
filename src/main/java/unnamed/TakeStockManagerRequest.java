package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

/**
 * Whether the staff member may set the store's stock-take mode; a success opens the setting.
 */
public class TakeStockManagerRequest extends BaseApiRequest<ObjectResponse<Object>> {

    @Override
    public Observable<ObjectResponse<Object>> build() {
        // Only getRequestMap's values are sent, because this request declares no fields of its
        // own. Success and failure carry the answer.
        return createApi(Api.class).request(getUrl("product/inventory/manage/permission"), getRequestMap());
    }

    public interface Api {
        @GET
        Observable<ObjectResponse<Object>> request(@Url String url, @QueryMap Map<String, Object> map);
    }
}
