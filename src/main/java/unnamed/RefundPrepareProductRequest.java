/*
 * Lists the products of one order ahead of a return by GETting a path that ends with the order
 * number. It matches PospalRefundPrepareProductRequest except for the path prefix.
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
public class RefundPrepareProductRequest extends BaseApiRequest<ListResponse<SalesReturnProductEntity>> {

    /**
     * Used only in the path: an orderNo of "A1" gives a path ending in "/A1", and null gives one
     * ending in "/null".
     */
    private String orderNo;

    public RefundPrepareProductRequest(String orderNo) {
        this.orderNo = orderNo;
    }

    @Override
    public Observable<ListResponse<SalesReturnProductEntity>> build() {
        return createApi(RefundPrepareProductApi.class).request(getUrl("order/order/refund/prepare/product/" + orderNo), getRequestMap());
    }

    public interface RefundPrepareProductApi {
        @GET Observable<ListResponse<SalesReturnProductEntity>> request(@Url String url, @QueryMap Map<String, Object> map);
    }
}
