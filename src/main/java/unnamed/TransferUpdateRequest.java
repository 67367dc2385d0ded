/*
 * Changes a transfer order's status by POSTing a JSON body with the order number, an operation
 * type and an optional reason. getJsonBody() serializes the annotated fields, and build() sends
 * them through the nested interface.
 */
package unnamed;

import okhttp3.RequestBody;
import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;
/**
 * 描述:修改调拨单状态
 */
public class TransferUpdateRequest extends BaseApiRequest<ObjectResponse<Object>> {
    /**
     * 调拨单号
     */
    @RequestField()
    private String order_no;


    /**
     * int 调拨操作类型  1 作废调拨单   2完成调拨单
     */
    @RequestField()
    private int type;


    /**
     * The reason carries includeEmpty = false, unlike the two required fields. It is the only
     * field here that may be left null.
     */
    @RequestField(includeEmpty = false)
    private String reason;

    public TransferUpdateRequest(String orderNo, int type, String reason) {
        this.order_no = orderNo;
        this.type = type;
        this.reason = reason;
    }

    @Override
    public Observable<ObjectResponse<Object>> build() {
        TransferUpdateApi transferUpdateApi = createApi(TransferUpdateApi.class);
        String url = getUrl("product/transfer/update");
        RequestBody jsonBody = getJsonBody();
        return transferUpdateApi.submit(url, jsonBody);
    }

    public interface TransferUpdateApi {
        @POST
        Observable<ObjectResponse<Object>> submit(@Url String path, @Body RequestBody jsonBody);
    }

}
