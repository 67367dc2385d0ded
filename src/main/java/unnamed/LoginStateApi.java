/*
 * Sends the request number as GET query parameters to the login-state path and emits the current
 * login result. Each subscription makes one call, so polling means building or subscribing again.
 */
package unnamed;

import com.zenvelix.account.data.entity.LoginEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Polls the login state of the QR code with the given request number.
 */
public class LoginStateApi extends BaseApiRequest<ObjectResponse<LoginEntity>> {
    @RequestField
    private String request_no;

    public LoginStateApi(String requestNo) {
        this.request_no = requestNo;
    }

    @Override
    public Observable<ObjectResponse<LoginEntity>> build() {
        // Unlike LoginRequest, the fields here travel as a query map in the URL, not in a body.
        return createApi(Api.class).of(getUrl("users/app/user/login/state"), getRequestMap());
    }

    public interface Api {
        @GET
        Observable<ObjectResponse<LoginEntity>> of(@Url String path, @QueryMap Map<String, Object> map);
    }
}
