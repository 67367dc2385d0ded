/*
 * Builds a GET that fetches the authentication QR code: build makes the Retrofit service from
 * AuthQrCodeApi and passes it the resolved URL and the query map from getRequestMap, returning the
 * response as an Observable.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import com.zenvelix.customer.data.entity.AuthenticationQrCodeEntity;

import java.util.Map;

public class AuthQrCodeRequest extends BaseApiRequest<ObjectResponse<AuthenticationQrCodeEntity>> {

    @Override
    public Observable<ObjectResponse<AuthenticationQrCodeEntity>> build() {
        return createApi(AuthQrCodeApi.class).fetchQrCode(getUrl("users/app/user/auth/qr/code"), getRequestMap());
    }

    public interface AuthQrCodeApi {

        @GET
        Observable<ObjectResponse<AuthenticationQrCodeEntity>> fetchQrCode(@Url String path,
                @QueryMap Map<String, Object> params);
    }
}
