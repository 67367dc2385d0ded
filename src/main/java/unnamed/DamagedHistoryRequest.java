/*
 * Pages through the damaged-goods history by posting page_no and page_size to product/damaged/list
 * and returning a list response.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.DamagedHistoryEntity;

import java.util.Map;

/**
 * <pre>
 *     desc: 商品报损历史记录
 * </pre>
 */
public class DamagedHistoryRequest extends BaseApiRequest<ListResponse<DamagedHistoryEntity>> {

    /**
     * No range checks are made, so the caller must supply whatever page numbering and size the
     * server expects.
     */
    @RequestField
    private int page_no;

    @RequestField
    private int page_size;

    public DamagedHistoryRequest(int page_no, int page_size) {
        this.page_no = page_no;
        this.page_size = page_size;
    }

    @Override
    public Observable<ListResponse<DamagedHistoryEntity>> build() {
        return createApi(Api.class).post(getUrl("product/damaged/list"), getRequestMap());
    }

    public interface Api {

        @POST
        Observable<ListResponse<DamagedHistoryEntity>> post(@Url String url, @QueryMap Map<String, Object> map);
    }
}
