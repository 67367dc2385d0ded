/*
 * Sends the request number and chosen store as a JSON POST body to the store-login path and
 * returns the call as an Observable of the login result. As with Retrofit's RxJava calls, nothing
 * is sent until the Observable is subscribed.
 */
package unnamed;

import com.zenvelix.account.data.entity.LoginEntity;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Signs a staff member of several stores in to the chosen store, for the confirmed login code.
 */
public class LoginRequest extends BaseApiRequest<ObjectResponse<LoginEntity>> {
    @RequestField
    private String request_no;
    @RequestField
    private String store_id;

    public LoginRequest(String requestNo, String storeId) {
        this.request_no = requestNo;
        this.store_id = storeId;
    }

    @Override
    public Observable<ObjectResponse<LoginEntity>> build() {
        // The relative path goes through getUrl; @Url lets this one Api method take its full
        // address from each call.
        return createApi(Api.class).of(getUrl("users/app/user/login/store"), getJsonBody());
    }

    public interface Api {
        @POST
        Observable<ObjectResponse<LoginEntity>> of(@Url String path, @Body RequestBody body);
    }
}
