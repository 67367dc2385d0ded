/*
 * Fetches the details of one transfer order by its number with a GET call. getRequestMap() turns
 * the single annotated field into a query parameter, and build() sends it through the nested
 * Retrofit interface, which returns one detail object.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.TransferDetailsEntity;

import java.util.Map;

/**
 * get  product/transfer/details 调拨单详情
 */
public class TransferDetailsRequest extends BaseApiRequest<ObjectResponse<TransferDetailsEntity>> {

    /**
     * 调拨单号
     */
    @RequestField()
    private String order_no;


    /**
     * The order number is stored as given. A null or empty value is not rejected here.
     */
    public TransferDetailsRequest(String orderNo) {
        this.order_no = orderNo;
    }

    @Override
    public Observable<ObjectResponse<TransferDetailsEntity>> build() {
        TransferDetailsApi transferDetailsApi = createApi(TransferDetailsApi.class);
        String url = getUrl("product/transfer/details");
        Map<String, Object> params = getRequestMap();
        return transferDetailsApi.fetch(url, params);
    }

    public interface TransferDetailsApi {
        @GET
        Observable<ObjectResponse<TransferDetailsEntity>> fetch(@Url String path, @QueryMap Map<String, Object> params);
    }
}
