/*
 * Builds a GET to the no-phone order verify endpoint with the query map from getRequestMap, and
 * returns the NoPhoneSalesCountEntity response as an Observable. The class declares no request
 * fields of its own.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import com.zenvelix.customer.data.entity.NoPhoneSalesCountEntity;

import java.util.Map;

public class NoPhoneSalesCountRequest extends BaseApiRequest<ObjectResponse<NoPhoneSalesCountEntity>> {

    @Override
    public Observable<ObjectResponse<NoPhoneSalesCountEntity>> build() {
        return createApi(NoPhoneSalesCountApi.class).verifyNoPhoneOrder(getUrl("order/pos/order/no/phone/order/verify"), getRequestMap());
    }

    public interface NoPhoneSalesCountApi {

        @GET
        Observable<ObjectResponse<NoPhoneSalesCountEntity>> verifyNoPhoneOrder(@Url String path,
                                                                        @QueryMap Map<String, Object> params);
    }
}
