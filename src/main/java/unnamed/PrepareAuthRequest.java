/*
 * Posts JSON built by the caller to the prepare certification endpoint and returns the
 * AuthenticationPrepareEntity response.
 */
package unnamed;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import com.zenvelix.customer.data.entity.AuthenticationPrepareEntity;

/**
 * Sends json as the request body.
 */
public class PrepareAuthRequest extends BaseApiRequest<ObjectResponse<AuthenticationPrepareEntity>> {

    /**
     * Passed unchanged to getJsonBody when build runs; this class never parses or checks it, so
     * the caller must supply the whole body.
     */
    private String json;

    public PrepareAuthRequest(String json) {
        this.json = json;
    }

    @Override
    public Observable<ObjectResponse<AuthenticationPrepareEntity>> build() {
        return createApi(PrepareAuthApi.class).prepareCertification(getUrl("authentication/v2/prepare-certification"), getJsonBody(json));
    }

    public interface PrepareAuthApi {

        @POST
        Observable<ObjectResponse<AuthenticationPrepareEntity>> prepareCertification(@Url String path,
                @Body RequestBody jsonBody);
    }
}
