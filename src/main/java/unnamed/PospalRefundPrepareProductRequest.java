/*
 * Lists the products of one order ahead of a return by GETting a path that ends with the order
 * number.
 */
package unnamed;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;
import com.zenvelix.product.data.entity.SalesReturnProductEntity;

import java.util.Map;

/**
 * 退货准备：订单商品信息
 */
public class PospalRefundPrepareProductRequest extends BaseApiRequest<ListResponse<SalesReturnProductEntity>> {

    private String orderNo;

    public PospalRefundPrepareProductRequest(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public Observable<ListResponse<SalesReturnProductEntity>> build() {
        return createApi(PospalRefundPrepareProductApi.class).request(getUrl("order/order-pospal/refund/prepare/product/" + orderNo), getRequestMap());
    }

    public interface PospalRefundPrepareProductApi {
        @GET Observable<ListResponse<SalesReturnProductEntity>> request(@Url String url, @QueryMap Map<String, Object> map);
    }
}
