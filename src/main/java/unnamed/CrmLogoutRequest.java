/*
 * Builds the GET that logs a CRM user out. The identity goes into the account_identity header
 * rather than the query map, and AuthenticationServiceImpl passes the stored union id.
 */
package unnamed;

import retrofit2.http.Header;
import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

public class CrmLogoutRequest extends BaseApiRequest<ObjectResponse<Object>> {

    /**
     * Set only by the constructor and read by build each time it runs.
     */
    String accountIdentity;

    public CrmLogoutRequest(String identity) {
        this.accountIdentity = identity;
    }

    @Override
    public Observable<ObjectResponse<Object>> build() {
        return createApi(CrmLogoutApi.class).logoutCrm(accountIdentity, getUrl("users/app/user/auth/crm/login/out"), getRequestMap());
    }

    public interface CrmLogoutApi {
        @GET
        Observable<ObjectResponse<Object>> logoutCrm(@Header("account_identity") String accountIdentity,@Url String path, @QueryMap Map<String, Object> params);
    }
}
