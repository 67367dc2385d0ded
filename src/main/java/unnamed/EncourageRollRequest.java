/*
 * Builds a GET to the inspire activity roll endpoint and returns the EncourageRollEntity response
 * as an Observable. The class declares no request fields, so the query map is whatever
 * getRequestMap yields.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import com.zenvelix.customer.data.entity.EncourageRollEntity;

import java.util.Map;

public class EncourageRollRequest extends BaseApiRequest<ObjectResponse<EncourageRollEntity>> {

    @Override
    public Observable<ObjectResponse<EncourageRollEntity>> build() {
        return createApi(EncourageRollApi.class).fetchEncourageRoll(getUrl("promote/checker/inspire/activity/roll"), getRequestMap());
    }

    public interface EncourageRollApi {

        @GET
        Observable<ObjectResponse<EncourageRollEntity>> fetchEncourageRoll(@Url String path,
                                                                    @QueryMap Map<String, Object> params);
    }
}
