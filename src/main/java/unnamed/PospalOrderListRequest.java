/*
 * Fetches one page of orders from a second order list path, filtered by phone number, date range
 * and status. It carries the same six @RequestField fields as PosOrderListRequest; only the path
 * passed to getUrl differs.
 */
package unnamed;

import okhttp3.RequestBody;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.OrderEntity;

/**
 * 订单列表
 */
public class PospalOrderListRequest extends BaseApiRequest<ListResponse<OrderEntity>> {

    @RequestField private int page_no;
    @RequestField private int page_size;
    @RequestField private String phone_num;
    @RequestField private String start_date;
    @RequestField private String end_date;
    @RequestField private String status;

    public PospalOrderListRequest(int pageNum, int pageSize, String phone, String start, String end, String status) {
        page_no = pageNum;
        page_size = pageSize;
        phone_num = phone;
        start_date = start;
        end_date = end;
        this.status = status;
    }

    @Override
    public Observable<ListResponse<OrderEntity>> build() {
        // Body and response type match PosOrderListRequest, so both lists come back as a
        // ListResponse of OrderEntity.
        return createApi(PospalOrderListApi.class).request(getUrl("order/pos/order-pospal/list"), getJsonBody());
    }


    public interface PospalOrderListApi {
        @POST Observable<ListResponse<OrderEntity>> request(@Url String url, @Body RequestBody body);
    }


}
