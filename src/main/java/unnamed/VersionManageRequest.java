/*
 * Sends a GET with no fields of its own for version management information and parses the reply as
 * a single VersionEntity. The list and details queries, by contrast, take parameters.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import com.zenvelix.common.data.entity.VersionEntity;

import java.util.Map;

/**
 * 版本管理信息查询
 */
public class VersionManageRequest extends BaseApiRequest<ObjectResponse<VersionEntity>> {


    public interface VersionManageApi {

        @GET
        Observable<ObjectResponse<VersionEntity>> fetchVersionManage(@Url String url, @QueryMap Map<String, Object> queryMap);

    }

    @Override
    public Observable<ObjectResponse<VersionEntity>> build() {
        VersionManageApi api = createApi(VersionManageApi.class);
        return api.fetchVersionManage(getUrl("basic/version/manage/query"), getRequestMap());
    }


}
