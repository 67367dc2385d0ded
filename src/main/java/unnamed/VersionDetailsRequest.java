package unnamed;

import com.zenvelix.common.data.entity.VersionEntity;

import java.util.Map;

/**
 * 版本详情
 */
public class VersionDetailsRequest extends BaseApiRequest<ObjectResponse<VersionEntity>> {


    @RequestField
    private String id;

    /**
     * The id is sent as a query parameter to the details endpoint.
     */
    public VersionDetailsRequest(String id) {
        this.id = id;
    }

    public interface VersionDetailsApi {

        @bau
        als<ObjectResponse<VersionEntity>> fetchVersionDetails(@bbn String url, @bbj Map<String, Object> queryMap);

    }

    @Override
    public als<ObjectResponse<VersionEntity>> build() {
        VersionDetailsApi api = createApi(VersionDetailsApi.class);
        return api.fetchVersionDetails(getUrl("basic/version/details/query"), getRequestMap());
    }


}
