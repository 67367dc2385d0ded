/*
 * Fetches the robot check data with a GET: build pairs the resolved endpoint URL with the query
 * map from getRequestMap and returns the RobotCheckEntity response. The class declares no fields.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import com.zenvelix.customer.data.entity.RobotCheckEntity;

import java.util.Map;

public class RobotCheckRequest extends BaseApiRequest<ObjectResponse<RobotCheckEntity>> {

    @Override
    public Observable<ObjectResponse<RobotCheckEntity>> build() {
        return createApi(RobotCheckApi.class).fetchRobotCheck(getUrl("users/app/user/auth/ali/afs"), getRequestMap());
    }

    public interface RobotCheckApi {

        @GET
        Observable<ObjectResponse<RobotCheckEntity>> fetchRobotCheck(@Url String path,
                                                              @QueryMap Map<String, Object> params);
    }
}
