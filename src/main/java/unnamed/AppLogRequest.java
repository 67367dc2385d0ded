/*
 * Retrofit request that POSTs an upload payload AppLogReporter has already built. build uses the
 * config's app key as the request target and wraps the payload string with getJsonBody as the
 * body.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.Body;
import okhttp3.RequestBody;
import retrofit2.http.POST;
import retrofit2.http.Url;

public class AppLogRequest extends BaseApiRequest<ObjectResponse<Object>> {

    private String payload;

    public AppLogRequest(String payload) {
        this.payload = payload;
    }
    @Override
    public Observable<ObjectResponse<Object>> build() {
        return createApi(AppLogApi.class).uploadLogs(
                ReportManager.getInstance().getConfig().getAppKey(),
                getJsonBody(payload)
        );
    }

    public interface AppLogApi {
        @POST
        Observable<ObjectResponse<Object>> uploadLogs(@Url String app_key,
                                                   @Body RequestBody payload);
    }
}
