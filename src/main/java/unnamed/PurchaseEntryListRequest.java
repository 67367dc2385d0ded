/*
 * Fetches one page of manually entered purchase records by GET, filtered by an optional keyword
 * and a numeric query type. All four values are held in @RequestField fields for getRequestMap().
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.PurchaseListEntity;

import java.util.Map;

public class PurchaseEntryListRequest extends BaseApiRequest<ListResponse<PurchaseListEntity>> {

    /**
     * keyword alone is flagged includeEmpty = false; the paging fields and query_type use the
     * default setting.
     */
    @RequestField (includeEmpty = false) private String keyword;
    @RequestField private int page_no;
    @RequestField private int page_size;
    /**
     * query_type is a raw int copied from the constructor; its allowed values are not checked
     * here.
     */
    @RequestField private int query_type;

    public PurchaseEntryListRequest(String keyword, int pageNo, int pageSize, int queryType) {
        this.keyword = keyword;
        this.page_no = pageNo;
        this.page_size = pageSize;
        this.query_type = queryType;
    }

    @Override
    public Observable<ListResponse<PurchaseListEntity>> build() {
        return createApi(PurchaseEntryListApi.class).request(getUrl("product/purchase/manual/entry/list"), getRequestMap());
    }
    public interface PurchaseEntryListApi {
        @GET Observable<ListResponse<PurchaseListEntity>> request(@Url String url, @QueryMap Map<String, Object> map);
    }
}
