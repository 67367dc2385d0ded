/*
 * Fetches one page of version records with a GET. page_no and page_size go as query parameters,
 * and the reply is parsed as a list response of VersionEntity.
 */
package unnamed;

import com.zenvelix.common.data.entity.VersionEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 版本列表
 */
public class VersionListRequest extends BaseApiRequest<ListResponse<VersionEntity>> {

    @RequestField
    private int page_no;
    @RequestField
    private int page_size;

    /**
     * Both values are sent as given, with no range check here, so the page numbering base is
     * whatever the server expects.
     */
    public VersionListRequest(int page_no, int page_size) {
        this.page_no = page_no;
        this.page_size = page_size;
    }

    public interface VersionListApi {

        @GET
        Observable<ListResponse<VersionEntity>> fetchVersionList(@Url String url, @QueryMap Map<String, Object> queryMap);

    }

    @Override
    public Observable<ListResponse<VersionEntity>> build() {
        VersionListApi api = createApi(VersionListApi.class);
        return api.fetchVersionList(getUrl("basic/version/list/query"), getRequestMap());
    }


}
