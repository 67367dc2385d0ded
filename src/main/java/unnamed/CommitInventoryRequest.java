/*
 * Submits an inventory check by id with a reset_type value, sent as form fields in a POST to
 * product/inventory/commit.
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
 *     desc: 提交盘查
 * </pre>
 */
public class CommitInventoryRequest extends BaseApiRequest<ObjectResponse<Object>> {

    @RequestField
    private String id;
    /**
     * Stored as a primitive int, so it can never be null, unlike the Integer type field in
     * AddOrderRequest; a caller that passes 0 sends 0.
     */
    @RequestField
    private int reset_type;

    public CommitInventoryRequest(String id, int reset_type) {
        this.id = id;
        this.reset_type = reset_type;
    }

    @Override
    public Observable<ObjectResponse<Object>> build() {
        // Uses getRequestMap with @FieldMap instead of a JSON body, the same way
        // CancelInventoryRequest does.
        return createApi(Api.class).post(getUrl("product/inventory/commit"), getRequestMap());
    }

    public interface Api {

        @FormUrlEncoded
        @POST
        Observable<ObjectResponse<Object>> post(@Url String url, @FieldMap Map<String, Object> map);
    }
}
