/*
 * Builds a GET for one page of the shift-handover history. It sends the page number and page size
 * as query parameters and emits the page as a ListResponse.
 */
package unnamed;

import com.zenvelix.account.data.entity.HandOverEntity;

import java.util.Map;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Asks for one page of the store's shift handovers, newest first.
 */
public class PageRequestBuilder extends BaseApiRequest<ListResponse<HandOverEntity>> {
    @RequestField
    private int page_no;
    @RequestField
    private int page_size;

    /**
     * Neither value is range-checked; zero or negative numbers are sent as they are.
     */
    public PageRequestBuilder(int pageNo, int pageSize) {
        this.page_no = pageNo;
        this.page_size = pageSize;
    }

    @Override
    public Observable<ListResponse<HandOverEntity>> build() {
        return createApi(Api.class).of(getUrl("users/app/user/shift/history"), getRequestMap());
    }

    public interface Api {
        @GET
        Observable<ListResponse<HandOverEntity>> of(@Url String path, @QueryMap Map<String, Object> map);
    }
}
