package unnamed;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

import com.zenvelix.account.data.entity.DashboardAmountEntity;

import okhttp3.RequestBody;

/**
 * 交易额统计: a store's sales amounts for a query range (1 today by hour, 2 last 7 days, 3 last 30
 * days, 4 the custom start and end dates, "yyyy-MM-dd"), posted as a JSON body like the product and
 * discount statistics.
 */
public class AmountRequestBuilder extends BaseApiRequest<ObjectResponse<DashboardAmountEntity>> {

    @RequestField
    public String store_id;
    @RequestField
    public String query_range;
    /**
     * Marked includeEmpty = false, unlike store_id and query_range. The dates only apply to range
     * 4.
     */
    @RequestField(includeEmpty = false)
    public String start_time_str;
    @RequestField(includeEmpty = false)
    public String end_time_str;

    /**
     * query_range is a code from "1" to "4". start_time_str and end_time_str are "yyyy-MM-dd" and
     * only apply to "4".
     */
    public AmountRequestBuilder(String store_id, String query_range, String start_time_str, String end_time_str) {
        this.store_id = store_id;
        this.query_range = query_range;
        this.start_time_str = start_time_str;
        this.end_time_str = end_time_str;
    }

    @Override
    public Observable<ObjectResponse<DashboardAmountEntity>> build() {
        // The path is resolved by getUrl and passed in with @Url, so AmountApi has no fixed path
        // of its own.
        return createApi(AmountApi.class).fetchAmount(getUrl("operation/pos/order/statistics/amount"), getJsonBody());
    }

    public interface AmountApi {

        @POST
        Observable<ObjectResponse<DashboardAmountEntity>> fetchAmount(@Url String url, @Body RequestBody body);
    }
}
