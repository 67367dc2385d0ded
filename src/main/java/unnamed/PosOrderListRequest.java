/*
 * Fetches one page of orders, filtered by phone number, date range and status. The six constructor
 * arguments are copied into @RequestField fields. build() POSTs them through getJsonBody() to the
 * order list path, expecting a ListResponse of OrderEntity.
 */
package unnamed;

import okhttp3.RequestBody;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.OrderEntity;

/**
 * 订单列表请求
 */
public class PosOrderListRequest extends BaseApiRequest<ListResponse<OrderEntity>> {

    @RequestField private int page_no;
    @RequestField private int page_size;
    @RequestField private String phone_num;
    /**
     * Dates and status are plain strings passed through unchanged; no format is checked or applied
     * here.
     */
    @RequestField private String start_date;
    @RequestField private String end_date;
    @RequestField private String status;

    public PosOrderListRequest(int pageNum, int pageSize, String phone, String start, String end, String status) {
        page_no = pageNum;
        page_size = pageSize;
        phone_num = phone;
        start_date = start;
        end_date = end;
        this.status = status;
    }


    @Override
    public Observable<ListResponse<OrderEntity>> build() {
        return createApi(PosOrderListApi.class).request(getUrl("order/pos/order/list"), getJsonBody());
    }

    public interface PosOrderListApi {
        @POST Observable<ListResponse<OrderEntity>> request(@Url String url, @Body RequestBody body);
    }
}
