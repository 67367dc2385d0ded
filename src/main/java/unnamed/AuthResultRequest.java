/*
 * Asks for the login result of the authentication request named by request_no, which is declared
 * as a request field for the GET's query map, and returns it as an Observable.
 */
package unnamed;

import retrofit2.http.Headers;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import com.zenvelix.customer.data.entity.AuthenticationResultEntity;

import java.util.Map;

public class AuthResultRequest extends BaseApiRequest<ObjectResponse<AuthenticationResultEntity>> {

    @RequestField
    private String request_no;

    public AuthResultRequest(String request_no) {
        this.request_no = request_no;
    }

    @Override
    public Observable<ObjectResponse<AuthenticationResultEntity>> build() {
        return createApi(AuthResultApi.class).fetchLoginResult(getUrl("users/app/user/auth/crm/login/result"), getRequestMap());
    }

    public interface AuthResultApi {

        /**
         * Each header string concatenates to a value of 60000, for example CONNECT_TIMEOUT:60000,
         * which is twice the 30000 set on face verification; the headers apply to this method
         * only.
         */
        @Headers({"CONNECT_TIMEOUT:" + 60 * 1000, "READ_TIMEOUT:" + 60 * 1000, "WRITE_TIMEOUT:" + 60 * 1000})
        @GET
        Observable<ObjectResponse<AuthenticationResultEntity>> fetchLoginResult(@Url String path,
                @QueryMap Map<String, Object> params);
    }
}
