/*
 * Builds a GET to the auth existence endpoint that checks a phone number. The query map carries
 * the phone plus the scene, session_id, sig, afs_token and verify_code fields, all supplied
 * through the constructor.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import com.zenvelix.customer.data.entity.AuthenticationCheckPhoneEntity;

import java.util.Map;

public class CheckPhoneRequest extends BaseApiRequest<ObjectResponse<AuthenticationCheckPhoneEntity>> {
    @RequestField
    private String phone;

    /**
     * This field and the four after it set includeEmpty = false, unlike phone, which keeps the
     * annotation's default.
     */
    @RequestField(includeEmpty = false)
    private String scene;

    @RequestField(includeEmpty = false)
    private String session_id;

    @RequestField(includeEmpty = false)
    private String sig;

    @RequestField(includeEmpty = false)
    private String afs_token;

    @RequestField(includeEmpty = false)
    private String verify_code;

    /**
     * Arguments are assigned in field order; since all six are strings, swapping two of them still
     * compiles but sends each value under the other's key.
     */
    public CheckPhoneRequest(String phone, String scene, String session_id, String sig, String afs_token, String verify_code) {
        this.phone = phone;
        this.scene = scene;
        this.session_id = session_id;
        this.sig = sig;
        this.afs_token = afs_token;
        this.verify_code = verify_code;
    }

    @Override
    public Observable<ObjectResponse<AuthenticationCheckPhoneEntity>> build() {
        return createApi(CheckPhoneApi.class).checkPhone(getUrl("users/app/user/auth/existence"), getRequestMap());
    }

    public interface CheckPhoneApi {

        @GET
        Observable<ObjectResponse<AuthenticationCheckPhoneEntity>> checkPhone(@Url String path,
                                                                       @QueryMap Map<String, Object> params);
    }
}
