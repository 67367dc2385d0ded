/*
 * Fetches one page of transfer orders, optionally filtered by creation time range and order type.
 * Although it is a query, it goes as a POST with a JSON body from getJsonBody() rather than as
 * query parameters. build() sends the body through the nested interface, and the response is a
 * list.
 */
package unnamed;

import okhttp3.RequestBody;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.TransferListEntity;

/**
 * 描述：调拨单列表
 */
public class TransferListRequest extends BaseApiRequest<ListResponse<TransferListEntity>> {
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
     * string choose 创建时间开始时间
     */
    @RequestField()
    private String create_time_start;


    /**
     * string choose 创建时间结束时间
     */
    @RequestField()
    private String create_time_end;

    /**
     * 调拨单类型  2-出库单（转出）  3-入库单（转入）
     */
    @RequestField()
    private String transfer_bill_type;


    /**
     * The time bounds and the type are strings passed through unchecked. Every field is annotated
     * without includeEmpty, so null filters are serialized as the base class handles them.
     */
    public TransferListRequest(int page_no, int page_size, String create_time_start, String create_time_end, String transfer_bill_type) {
        this.page_no = page_no;
        this.page_size = page_size;
        this.create_time_start = create_time_start;
        this.create_time_end = create_time_end;
        this.transfer_bill_type = transfer_bill_type;
    }

    @Override
    public Observable<ListResponse<TransferListEntity>> build() {
        TransferListApi transferListApi = createApi(TransferListApi.class);
        String url = getUrl("product/transfer/list");
        RequestBody jsonBody = getJsonBody();
        return transferListApi.submit(url, jsonBody);
    }

    public interface TransferListApi {
        @POST
        Observable<ListResponse<TransferListEntity>> submit(@Url String path, @Body RequestBody jsonBody);
    }

}
