/*
 * Searches the stores available for a transfer by partial name or number, one page at a time, with
 * a GET call. getRequestMap() turns the annotated fields into query parameters, and build() sends
 * them to a path under store/ rather than product/.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.TransferStoreEntity;

import java.util.Map;

/**
 * 描述：搜素调拨门店列表
 */

public class TransferStoreRequest extends BaseApiRequest<ListResponse<TransferStoreEntity>> {
    /**
     * int 必填 1 第几页  默认为1
     */
    @RequestField()
    private int page_no;

    /**
     * int 必填  每页多少条
     */
    @RequestField()
    private int page_size;


    /**
     * string choose 门店编号/名称  包含这个字符类型的返回
     */
    @RequestField(includeEmpty = false)
    private String store_name_no;

    /**
     * The search text is the only optional filter. Null or empty values are handled by its
     * includeEmpty = false setting, while the paging values are always annotated for inclusion.
     */
    public TransferStoreRequest(int page_no, int page_size, String store_name_no) {
        this.page_no = page_no;
        this.page_size = page_size;
        this.store_name_no = store_name_no;
    }

    @Override
    public Observable<ListResponse<TransferStoreEntity>> build() {
        TransferStoreApi transferStoreApi = createApi(TransferStoreApi.class);
        String url = getUrl("store/store/transfer/like/page");
        Map<String, Object> params = getRequestMap();
        return transferStoreApi.fetch(url, params);

    }

    public interface TransferStoreApi {
        @GET
        Observable<ListResponse<TransferStoreEntity>> fetch(@Url String path, @QueryMap Map<String, Object> params);
    }

}
