/*
 * Requests matching promotions by serialising a caller-supplied DiscountRequestEntity with
 * JsonUtils and posting that JSON to promote/promote/discount/list.
 */
package unnamed;

import okhttp3.RequestBody;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.DiscountRequestEntity;
import com.zenvelix.product.data.entity.DiscountReturnEntity;

public class DiscountListRequest extends BaseApiRequest<ObjectResponse<DiscountReturnEntity>> {

    private DiscountRequestEntity discountRequest;

    public DiscountListRequest(DiscountRequestEntity discountRequest) {
        this.discountRequest = discountRequest;
    }

    @Override
    public Observable<ObjectResponse<DiscountReturnEntity>> build() {
        // Uses the getJsonBody overload that takes a ready-made JSON string instead of collecting
        // annotated fields.
        return createApi(Api.class).post(getUrl("promote/promote/discount/list"), getJsonBody(JsonUtils.toJson(discountRequest)));
    }

    public interface Api {

        @POST
        Observable<ObjectResponse<DiscountReturnEntity>> post(@Url String url, @Body RequestBody body);
    }
}
