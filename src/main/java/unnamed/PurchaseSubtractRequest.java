/*
 * Subtracts stock for purchase lines by POSTing a JSON body of the product list and a timestamp.
 * It mirrors the add request but has no order number field. getJsonBody() serializes the annotated
 * fields, and build() sends them through the nested interface.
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
 * 描述：采购单 - 减库存 request
 */
public class PurchaseSubtractRequest extends BaseApiRequest<ObjectResponse<PurchaseSummaryEntity>> {
    @RequestField
    private List<RequestPurchase> product_infos;
    @RequestField
    private String time_stamp;


    public PurchaseSubtractRequest(List<RequestPurchase> productInfoList) {
        this.product_infos = productInfoList;
        // The timestamp is captured once when the object is created, in milliseconds as a string.
        // Every build() of this instance sends that same value.
        this.time_stamp = System.currentTimeMillis() + "";
    }

    @Override
    public Observable<ObjectResponse<PurchaseSummaryEntity>> build() {
        PurchaseSubtractApi purchaseSubtractApi = createApi(PurchaseSubtractApi.class);
        String url = getUrl("product/purchase/manual/entry/subtract");
        RequestBody body = getJsonBody();
        return purchaseSubtractApi.submit(url, body);
    }

    public interface PurchaseSubtractApi {
        @POST
        Observable<ObjectResponse<PurchaseSummaryEntity>> submit(@Url String path, @Body RequestBody body);
    }
}
