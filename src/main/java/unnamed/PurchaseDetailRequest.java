/*
 * Fetches the detail of one purchase entry by GET. The path stays fixed and the id is held in a
 * @RequestField field, unlike the detail requests that append their id to the path.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.PurchaseDetailEntity;

import java.util.Map;

public class PurchaseDetailRequest extends BaseApiRequest<ObjectResponse<PurchaseDetailEntity>> {

    @RequestField private String id;

    public PurchaseDetailRequest(String id) {
        this.id = id;
    }

    @Override
    public Observable<ObjectResponse<PurchaseDetailEntity>> build() {
        return createApi(PurchaseDetailApi.class).request(getUrl("product/purchase/entry/detail"), getRequestMap());
    }

    public interface PurchaseDetailApi {
        @GET Observable<ObjectResponse<PurchaseDetailEntity>> request(@Url String url, @QueryMap Map<String, Object> map);
    }
}
