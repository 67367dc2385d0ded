/*
 * Posts a form-encoded request for the inventory management style. The single type field goes out
 * as a form field through getRequestMap.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.FieldMap;
import retrofit2.http.Url;
import retrofit2.http.POST;
import retrofit2.http.FormUrlEncoded;
import java.util.Map;

/**
 * 库存管理样式
 */
public class ProductStyleRequest extends BaseApiRequest<ObjectResponse<Object>> {

    @RequestField
    private String type;

    public ProductStyleRequest(String type) {
        this.type = type;
    }

    public interface ProductStyleApi {

        /**
         * Retrofit requires FormUrlEncoded for a FieldMap parameter. Without it, Retrofit rejects
         * this method when it builds the call.
         */
        @FormUrlEncoded
        @POST
        Observable<ObjectResponse<Object>> fetchProductStyle(@Url String url, @FieldMap Map<String, Object> queryMap);

    }

    @Override
    public Observable<ObjectResponse<Object>> build() {
        ProductStyleApi api = createApi(ProductStyleApi.class);
        return api.fetchProductStyle(getUrl("product/inventory/manage/style"), getRequestMap());
    }


}
