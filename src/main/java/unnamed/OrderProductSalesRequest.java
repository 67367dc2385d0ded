/*
 * Builds the per-product sales statistics query for a store and a time range, posted as a JSON
 * body. The range strings get the same dot-to-dash change as in the discount request.
 */
package unnamed;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import android.text.TextUtils;

import com.zenvelix.account.data.entity.OrderProductSalesEntity;

/**
 *商品销售统计
 */
public class OrderProductSalesRequest extends BaseApiRequest<ObjectResponse<OrderProductSalesEntity>> {

    @RequestField(includeEmpty = false)
    public String end_time_str;
    @RequestField(includeEmpty = false)
    public String start_time_str;
    /**
     * 查询范围
     */
    @RequestField
    public int query_range;
    @RequestField
    public String store_id;

    /**
     * Dots in the start and end strings become dashes, e.g. "1.2.3" becomes "1-2-3". Null or empty
     * values pass through unchanged.
     */
    public OrderProductSalesRequest(String start_time_str, String end_time_str, int query_range, String store_id) {
        if (!TextUtils.isEmpty(start_time_str)) {
            start_time_str = start_time_str.replaceAll("\\.", "-");
        }
        if (!TextUtils.isEmpty(end_time_str)) {
            end_time_str = end_time_str.replaceAll("\\.", "-");
        }
        this.start_time_str = start_time_str;
        this.end_time_str = end_time_str;
        this.query_range = query_range;
        this.store_id = store_id;
    }

    public interface ProductSalesApi {

        @POST
        Observable<ObjectResponse<OrderProductSalesEntity>> fetchProductSales(@Url String url, @Body RequestBody body);

    }

    @Override
    public Observable<ObjectResponse<OrderProductSalesEntity>> build() {
        ProductSalesApi api = createApi(ProductSalesApi.class);
        // Unlike the discount endpoint, this path has no version segment. The call runs only once
        // the Observable is subscribed.
        return api.fetchProductSales(getUrl("operation/pos/order/statistics/product"), getJsonBody());
    }
}
