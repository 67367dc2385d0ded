package unnamed;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Asks whether the signed-in staff member has the settings authority (success means yes).
 */
public class SettingsRequest extends BaseApiRequest<ObjectResponse<Object>> {

    @Override
    public Observable<ObjectResponse<Object>> build() {
        // Only the values that getRequestMap supplies are sent, since this request declares no
        // fields of its own.
        return createApi(Api.class).of(getUrl("users/app/user/setting/authority"), getRequestMap());
    }

    public interface Api {
        @GET
        Observable<ObjectResponse<Object>> of(@Url String path, @QueryMap Map<String, Object> map);
    }
}
