/*
 * Fetches one page of inspire activities with a GET to promote/checker/inspire/activity/list.
 * build passes Retrofit the full URL from getUrl and the query parameters from getRequestMap.
 * page_no and page_size are fixed by the constructor.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

import com.zenvelix.account.data.entity.EncourageEntity;

import java.util.Map;

/**
 * One page of the checker inspire (incentive) activities.
 */
public class EncourageListRequest extends BaseApiRequest<ListResponse<EncourageEntity>> {

    @RequestField
    private int page_no;

    @RequestField
    private int page_size;

    public EncourageListRequest(int page_no, int page_size) {
        this.page_no = page_no;
        this.page_size = page_size;
    }

    @Override
    public Observable<ListResponse<EncourageEntity>> build() {
        return createApi(Api.class).fetchEncourageList(getUrl("promote/checker/inspire/activity/list"), getRequestMap());
    }

    public interface Api {

        @GET
        Observable<ListResponse<EncourageEntity>> fetchEncourageList(@Url String path, @QueryMap Map<String, Object> params);
    }
}
