/*
 * Adds stock for a purchase order by POSTing a JSON body. The body carries the product lines, a
 * timestamp and the order number, all serialized from the annotated fields by getJsonBody(). The
 * response is a single summary object.
 */
package unnamed;

import okhttp3.RequestBody;
import io.reactivex.Observable;
import retrofit2.http.POST;
import retrofit2.http.Body;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.PurchaseSummaryEntity;
import com.zenvelix.product.data.entity.RequestPurchase;

import java.util.List;

/**
 * 描述：采购单 - 加库存 request
 */
public class PurchaseAddRequest extends BaseApiRequest<ObjectResponse<PurchaseSummaryEntity>> {
    @RequestField
    private List<RequestPurchase> product_infos;
    //时间戳
    @RequestField
    private String time_stamp;
    //采购订单号
    @RequestField
    private String ecig_order_no;

    public PurchaseAddRequest(List<RequestPurchase> productInfoList, String ecigOrderNo) {
        this.product_infos = productInfoList;
        // The timestamp is the current time in milliseconds, taken once at construction and stored
        // as a decimal string. Building the same object again resends the same value.
        this.time_stamp = System.currentTimeMillis() + "";
        this.ecig_order_no = ecigOrderNo;
    }

    @Override
    public Observable<ObjectResponse<PurchaseSummaryEntity>> build() {
        PurchaseAddApi purchaseAddApi = createApi(PurchaseAddApi.class);
        String url = getUrl("product/purchase/manual/entry/add");
        RequestBody body = getJsonBody();
        return purchaseAddApi.submit(url, body);
    }

    public interface PurchaseAddApi {
        @POST
        Observable<ObjectResponse<PurchaseSummaryEntity>> submit(@Url String path, @Body RequestBody body);
    }
}
