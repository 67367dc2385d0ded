/*
 * Fetches all promotions with a POST to promote/promote/discount/list/all; the class declares no
 * fields of its own, so the JSON body holds only what the base class contributes.
 */
package unnamed;

import retrofit2.http.Body;
import retrofit2.http.Url;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.POST;

import com.zenvelix.product.data.entity.DiscountEntity;

/**
 * <pre>
 *     desc: 结算页全部促销活动
 * </pre>
 */
public class DiscountListAllRequest extends BaseApiRequest<ListResponse<DiscountEntity>> {


    @Override
    public Observable<ListResponse<DiscountEntity>> build() {
        // The body is built when build() runs, and the request goes out once the Observable is
        // subscribed.
        return createApi(Api.class).post(getUrl("promote/promote/discount/list/all"), getJsonBody());
    }

    public interface Api {

        @POST
        Observable<ListResponse<DiscountEntity>> post(@Url String url, @Body RequestBody body);
    }
}
