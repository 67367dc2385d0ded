/*
 * Cancels an inventory check by id: build() sends the annotated id as a form-encoded POST to
 * product/inventory/cancel and types the reply payload as plain Object.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.FieldMap;
import retrofit2.http.POST;
import retrofit2.http.Url;
import java.util.Map;

/**
 * <pre>
 *     desc: 取消盘查
 * </pre>
 */
public class CancelInventoryRequest extends BaseApiRequest<ObjectResponse<Object>> {

    @RequestField
    private String id;

    public CancelInventoryRequest(String id) {
        this.id = id;
    }

    @Override
    public Observable<ObjectResponse<Object>> build() {
        return createApi(Api.class).post(getUrl("product/inventory/cancel"), getRequestMap());
    }

    public interface Api {

        @FormUrlEncoded
        @POST
        Observable<ObjectResponse<Object>> post(@Url String url, @FieldMap Map<String, Object> map);
    }
}
