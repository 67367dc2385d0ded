/*
 * Requests an SMS code for a phone number through a GET whose only declared field, phone, goes
 * into the query map.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import java.util.Map;

public class SendSmsCodeRequest extends BaseApiRequest<ObjectResponse<Object>> {

    /**
     * Public, unlike the other requests' fields, so callers can change it between construction and
     * build.
     */
    @RequestField
    public String phone;

    public SendSmsCodeRequest(String phone) {
        this.phone = phone;
    }

    @Override
    public Observable<ObjectResponse<Object>> build() {
        return createApi(SendSmsCodeApi.class).sendSmsCode(getUrl("users/app/sms/send/code/four"), getRequestMap());
    }

    public interface SendSmsCodeApi {
        @GET
        Observable<ObjectResponse<Object>> sendSmsCode(@Url String path, @QueryMap Map<String, Object> params);
    }
}
