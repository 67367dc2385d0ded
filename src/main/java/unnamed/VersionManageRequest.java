package unnamed;

import com.zenvelix.common.data.entity.VersionEntity;

import java.util.Map;

/**
 * 版本管理信息查询
 */
public class VersionManageRequest extends BaseApiRequest<ObjectResponse<VersionEntity>> {


    public interface VersionManageApi {

        @bau
        als<ObjectResponse<VersionEntity>> fetchVersionManage(@bbn String url, @bbj Map<String, Object> queryMap);

    }

    @Override
    public als<ObjectResponse<VersionEntity>> build() {
        VersionManageApi api = createApi(VersionManageApi.class);
        // The request has no fields, so only the parameters from the base request are sent.
        return api.fetchVersionManage(getUrl("basic/version/manage/query"), getRequestMap());
    }


}
