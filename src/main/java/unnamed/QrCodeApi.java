/*
 * Requests a new login QR code with a GET. The class declares no fields of its own, so the query
 * map holds only what getRequestMap supplies, and each subscription asks for a fresh code.
 */
package unnamed;

import com.zenvelix.account.data.entity.LoginQrCodeEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Asks the server for a new staff login QR code.
 */
public class QrCodeApi extends BaseApiRequest<ObjectResponse<LoginQrCodeEntity>> {

    @Override
    public Observable<ObjectResponse<LoginQrCodeEntity>> build() {
        return createApi(Api.class).of(getUrl("users/app/user/login/qrcode"), getRequestMap());
    }

    public interface Api {
        @GET
        Observable<ObjectResponse<LoginQrCodeEntity>> of(@Url String path, @QueryMap Map<String, Object> map);
    }
}
