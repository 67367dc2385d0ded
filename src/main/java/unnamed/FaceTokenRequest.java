/*
 * Sends id_card, name and request_no as request fields in a GET and returns the face
 * authentication token response. The endpoint path ends in bizToken, the same name
 * FaceVerifyRequest later posts as biz_token.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import com.zenvelix.customer.data.entity.AuthenticationFaceTokenEntity;

import java.util.Map;

public class FaceTokenRequest extends BaseApiRequest<ObjectResponse<AuthenticationFaceTokenEntity>> {

    @RequestField
    private String id_card;

    @RequestField
    private String name;

    @RequestField
    private String request_no;

    /**
     * Arguments are stored in the order id card, name, request number; swapping the first two
     * strings compiles but sends each value under the other's key.
     */
    public FaceTokenRequest(String id_card, String name, String request_no) {
        this.id_card = id_card;
        this.name = name;
        this.request_no = request_no;
    }

    @Override
    public Observable<ObjectResponse<AuthenticationFaceTokenEntity>> build() {
        return createApi(FaceTokenApi.class).fetchFaceToken(getUrl("users/face/auth/bizToken"), getRequestMap());
    }

    public interface FaceTokenApi {

        @GET
        Observable<ObjectResponse<AuthenticationFaceTokenEntity>> fetchFaceToken(@Url String path,
                                                              @QueryMap Map<String, Object> params);
    }
}
