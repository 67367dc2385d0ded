/*
 * Builds a GET for the dashboard stores path, with the base request's map sent as query
 * parameters, and returns it as an Observable of a list response. Retrofit creates the Api
 * implementation.
 */
package unnamed;

import com.zenvelix.account.data.entity.DashboardOwnStoreEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Loads the stores whose sales dashboard the signed-in staff member may see.
 */
public class DashboardStoreRequest extends BaseApiRequest<ListResponse<DashboardOwnStoreEntity>> {

    @Override
    public Observable<ListResponse<DashboardOwnStoreEntity>> build() {
        return createApi(Api.class).of(getUrl("users/app/user/dashboard/stores"), getRequestMap());
    }

    public interface Api {
        @GET
        Observable<ListResponse<DashboardOwnStoreEntity>> of(@Url String path, @QueryMap Map<String, Object> map);
    }
}
