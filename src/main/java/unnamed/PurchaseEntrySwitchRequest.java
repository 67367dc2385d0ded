/*
 * Sends a GET with no fields of its own to ask whether the purchase entry should be shown. The
 * response data is returned as Object for the caller to read.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

/**
 * 获取采购入口显示开关
 */
public class PurchaseEntrySwitchRequest extends BaseApiRequest<ObjectResponse<Object>> {


    public interface PurchaseEntrySwitchApi {

        @GET
        Observable<ObjectResponse<Object>> fetchPurchaseEntrySwitch(@Url String url, @QueryMap Map<String, Object> queryMap);

    }

    @Override
    public Observable<ObjectResponse<Object>> build() {
        PurchaseEntrySwitchApi api = createApi(PurchaseEntrySwitchApi.class);
        return api.fetchPurchaseEntrySwitch(getUrl("product/purchase/entry/switch"), getRequestMap());
    }


}
