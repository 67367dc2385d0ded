package unnamed;

import com.zenvelix.customer.data.entity.AuthenticationPrepareEntity;

/**
 * Sends json as the request body; nothing shown assigns json, so it must be set before build.
 */
public class PrepareAuthRequest extends BaseApiRequest<ObjectResponse<AuthenticationPrepareEntity>> {

    private String json;

    @Override
    public als<ObjectResponse<AuthenticationPrepareEntity>> build() {
        return createApi(PrepareAuthApi.class).prepareCertification(getUrl("authentication/v2/prepare-certification"), getJsonBody(json));
    }

    public interface PrepareAuthApi {

        @bbd
        als<ObjectResponse<AuthenticationPrepareEntity>> prepareCertification(@bbn String path,
                @bap avj jsonBody);
    }
}
